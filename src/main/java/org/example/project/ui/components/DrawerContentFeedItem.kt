/*
 * Renders the drawer entry that navigates to "feed", labelled "Inicio", through a DrawerItem whose
 * selected state follows currentRoute.
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class DrawerContentFeedItem(
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit,
    private val currentRoute: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val handleItemClick = remember(onItemClick, onCloseDrawer) {
            {
                // The route is reported before onCloseDrawer runs, so navigation is requested
                // ahead of the drawer closing.
                onItemClick("feed")
                onCloseDrawer()
            }
        }

        // selected is true only for an exact match, so currentRoute "feed" highlights this entry
        // while "home" does not.
        DrawerItem(
            title = "Inicio",
            onClick = handleItemClick,
            selected = currentRoute == "feed",
            icon = Icons.Default.Home
        )
    }
}
