/*
 * Wraps content in GlassmorphismTheme with the dark palette always chosen, whatever the system
 * setting.
 */
package org.example.project.ui.theme

import androidx.compose.runtime.Composable

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    GlassmorphismTheme(darkTheme = true, content = content)
}
