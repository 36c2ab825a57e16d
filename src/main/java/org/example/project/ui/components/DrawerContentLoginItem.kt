/*
 * Renders the drawer entry for the "login" route, labelled "Iniciar Sesión": clicking reports
 * "login" through onItemClick and then closes the drawer via onCloseDrawer.
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Login
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class DrawerContentLoginItem(
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit,
    private val currentRoute: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Remembering the handler keeps the same function instance across recompositions, as long
        // as neither callback key changes.
        val handleItemClick = remember(onItemClick, onCloseDrawer) {
            {
                onItemClick("login")
                onCloseDrawer()
            }
        }

        // The entry is marked selected whenever the route held by this instance equals "login".
        DrawerItem(
            title = "Iniciar Sesión",
            onClick = handleItemClick,
            selected = currentRoute == "login",
            icon = Icons.Default.Login
        )
    }
}
