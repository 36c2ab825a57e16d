/*
 * Serializable body of a login request, holding correo and password.
 */
package org.example.project.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val correo: String,
    val password: String
)
