/*
 * Wraps RedSocial entries with a status; an omitted message decodes as null.
 */
package org.example.project.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RedSocialResponse(
    val status: String,
    val redes: List<RedSocial>,
    val message: String? = null
)
