package org.example.project.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.example.project.R

/**
 * Top bar with the app's name; the menu button is shown only when showMenuButton is true.
 */
@Composable
fun AppBar(onMenuClick: () -> Unit, showMenuButton: Boolean) {
    TopAppBar(
        title = { Text(stringResource(R.string.app_name)) },
        navigationIcon = if (showMenuButton) {
            { IconButton(onClick = onMenuClick) { Icon(Icons.Default.Menu, contentDescription = "Menú") } }
        } else null
    )
}
