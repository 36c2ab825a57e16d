/*
 * Holds one video entry for kotlinx.serialization; description and image may be absent and then
 * default to null.
 */
package org.example.project.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Video(
    val id: Int,
    val titulo: String,
    val descripcion: String? = null,
    val enlace: String,
    val imagen: String? = null,
    val fecha_creacion: String
)
