/*
 * Renders the drawer entry for the "register" route, labelled "Registrarse": invoke passes a
 * remembered click handler and a selection flag derived from currentRoute to DrawerItem.
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class DrawerContentRegisterItem(
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit,
    private val currentRoute: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The handler calls onItemClick with "register" first and onCloseDrawer second; it is
        // rebuilt only when either callback changes.
        val handleItemClick = remember(onItemClick, onCloseDrawer) {
            {
                onItemClick("register")
                onCloseDrawer()
            }
        }

        // currentRoute "register" gives selected = true; any other value, including an empty
        // string, gives false.
        DrawerItem(
            title = "Registrarse",
            onClick = handleItemClick,
            selected = currentRoute == "register",
            icon = Icons.Default.PersonAdd
        )
    }
}
