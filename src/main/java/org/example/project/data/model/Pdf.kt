/*
 * Serializable record for one PDF entry; missing descripcion or imagen decode as null.
 */
package org.example.project.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Pdf(
    val id: Int,
    val titulo: String,
    val descripcion: String? = null,
    val archivo: String,
    val imagen: String? = null,
    val fecha_creacion: String
)
