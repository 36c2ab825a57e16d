/*
 * Renders the drawer entry for the "tutorials" route, labelled "Tutoriales", combining a
 * remembered click handler with a selection flag computed from currentRoute.
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class DrawerContentTutorialsItem(
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit,
    private val currentRoute: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // On click, "tutorials" goes to onItemClick before onCloseDrawer is invoked; the handler
        // is kept across recompositions until either callback changes.
        val handleItemClick = remember(onItemClick, onCloseDrawer) {
            {
                onItemClick("tutorials")
                onCloseDrawer()
            }
        }

        // selected is true only when currentRoute is exactly "tutorials".
        DrawerItem(
            title = "Tutoriales",
            onClick = handleItemClick,
            selected = currentRoute == "tutorials",
            icon = Icons.Default.VideoLibrary
        )
    }
}
