package org.example.project.data.model

import kotlinx.serialization.Serializable

/**
 * Envelope of login and register replies; data is absent when success is false.
 */
@Serializable
data class ApiResponse<T>(
    val success: Boolean,
    val message: String = "",
    val data: T? = null
)
