/*
 * Renders the drawer entry for the "profile" route, labelled "Mi Perfil", with a click handler
 * that reports the route and then closes the drawer.
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class DrawerContentProfileItem(
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit,
    private val currentRoute: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Keys are the two callbacks only; passing new callback instances rebuilds the handler,
        // while a change in currentRoute does not.
        val handleItemClick = remember(onItemClick, onCloseDrawer) {
            {
                onItemClick("profile")
                onCloseDrawer()
            }
        }

        // selected compares currentRoute to "profile" on each composition of this item.
        DrawerItem(
            title = "Mi Perfil",
            onClick = handleItemClick,
            selected = currentRoute == "profile",
            icon = Icons.Default.Person
        )
    }
}
