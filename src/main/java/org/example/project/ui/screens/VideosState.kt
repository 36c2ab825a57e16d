/*
 * Represents video loading: in progress, loaded with a list of Video, or failed with a message.
 */
package org.example.project.ui.screens

import org.example.project.data.model.Video

sealed class VideosState {
    object Loading : VideosState()
    data class Success(val videos: List<Video>) : VideosState()
    data class Error(val message: String) : VideosState()
}
