/*
 * Groups seven string values into one immutable object that kotlinx.serialization can encode and
 * decode.
 */
package org.example.project.data.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all seven keys are present.
 */
@Serializable
data class RegisterRequest(
    val nombre: String,
    val segundoNombre: String,
    val apellidoPaterno: String,
    val apellidoMaterno: String,
    val correo: String,
    val password: String,
    val whatsapp: String
)
