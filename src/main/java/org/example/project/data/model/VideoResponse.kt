/*
 * Wraps a status and a list of videos; message is optional and defaults to null.
 */
package org.example.project.data.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoResponse(
    val status: String,
    val videos: List<Video>,
    val message: String? = null
)
