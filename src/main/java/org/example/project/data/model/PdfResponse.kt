/*
 * Serializable envelope of status and Pdf list; an absent message decodes as null.
 */
package org.example.project.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PdfResponse(
    val status: String,
    val pdfs: List<Pdf>,
    val message: String? = null
)
