/*
 * Holds one user's name parts, contact details, token and purchase flag as an immutable value that
 * kotlinx.serialization can encode and decode.
 */
package org.example.project.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input with missing fields, and User() builds
 * an empty instance.
 */
@Serializable
data class User(
    val id: Int = 0,
    val nombre: String = "",
    val segundoNombre: String = "",
    val apellidoPaterno: String = "",
    val apellidoMaterno: String = "",
    val correo: String = "",
    val whatsapp: String = "",
    val token: String = "",
    val hasPurchases: Boolean = false
)
