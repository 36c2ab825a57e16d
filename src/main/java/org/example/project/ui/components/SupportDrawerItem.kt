/*
 * Shows the starred "Soporte" drawer entry: a tap reports "support" through onItemClick and then
 * closes the drawer, and the entry is selected whenever currentRoute is "support".
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Help
import androidx.compose.runtime.Composable

class SupportDrawerItem(
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit,
    private val currentRoute: String
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DrawerItem(
            title = "Soporte ⭐",
            onClick = {
                onItemClick("support")
                onCloseDrawer()
            },
            selected = currentRoute == "support",
            icon = Icons.Default.Help
        )
    }
}
