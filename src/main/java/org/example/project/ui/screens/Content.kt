package org.example.project.ui.screens

import androidx.compose.runtime.Composable

/**
 * A piece of screen content drawn by invoking it.
 */
interface Content {
    @Composable
    operator fun invoke()
}
