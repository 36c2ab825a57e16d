/*
 * Holds one social-network entry decoded with kotlinx.serialization; otra_red and icon may be
 * absent from the input and then stay null.
 */
package org.example.project.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RedSocial(
    val id: Int,
    val red_social: String,
    val otra_red: String? = null,
    val titulo: String,
    val link: String,
    val icon: String? = null,
    val orden: Int,
    val fecha_creacion: String
)
