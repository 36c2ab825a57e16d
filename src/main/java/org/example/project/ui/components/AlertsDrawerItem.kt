/*
 * Shows the drawer entry for the "alerts" route: a tap reports that route through onItemClick and
 * then closes the drawer, and the entry is marked selected while currentRoute equals it.
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable

class AlertsDrawerItem(
    private val currentRoute: String,
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DrawerItem(
            title = "Alertas",
            onClick = {
                onItemClick("alerts")
                onCloseDrawer()
            },
            selected = currentRoute == "alerts",
            icon = Icons.Default.Notifications
        )
    }
}
