/*
 * Shows the starred "Guías" drawer entry: a tap sends "guides" to onItemClick before calling
 * onCloseDrawer, and the entry is selected only while currentRoute is "guides".
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.runtime.Composable

class GuidesDrawerItem(
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit,
    private val currentRoute: String
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DrawerItem(
            title = "Guías ⭐",
            onClick = {
                onItemClick("guides")
                onCloseDrawer()
            },
            selected = currentRoute == "guides",
            icon = Icons.Default.MenuBook
        )
    }
}
