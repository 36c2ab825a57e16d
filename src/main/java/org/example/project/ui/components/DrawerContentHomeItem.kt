/*
 * Renders the drawer entry for the "home" route, labelled "Inicio", which on click passes "home"
 * to onItemClick and then calls onCloseDrawer.
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class DrawerContentHomeItem(
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit,
    private val currentRoute: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The lambda is created once and remembered; a new one is built only when onItemClick or
        // onCloseDrawer is a different instance.
        val handleItemClick = remember(onItemClick, onCloseDrawer) {
            {
                onItemClick("home")
                onCloseDrawer()
            }
        }

        // The comparison is case-sensitive: currentRoute "home" selects this entry, while "Home"
        // leaves it unselected.
        DrawerItem(
            title = "Inicio",
            onClick = handleItemClick,
            selected = currentRoute == "home",
            icon = Icons.Default.Home
        )
    }
}
