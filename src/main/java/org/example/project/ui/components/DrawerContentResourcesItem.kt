/*
 * Renders the drawer entry for the "resources" route, labelled "Recursos": a click reports
 * "resources" and then closes the drawer, and the entry shows as selected when currentRoute equals
 * that route.
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class DrawerContentResourcesItem(
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit,
    private val currentRoute: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // remember with the two callbacks as keys returns the cached handler on recomposition and
        // builds a fresh one when a key changes.
        val handleItemClick = remember(onItemClick, onCloseDrawer) {
            {
                onItemClick("resources")
                onCloseDrawer()
            }
        }

        // The selection check is an exact string equality against "resources".
        DrawerItem(
            title = "Recursos",
            onClick = handleItemClick,
            selected = currentRoute == "resources",
            icon = Icons.Default.Folder
        )
    }
}
