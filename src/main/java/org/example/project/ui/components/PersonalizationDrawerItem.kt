/*
 * Shows the starred "Personalización" drawer entry: a tap sends "personalization" to onItemClick
 * and then calls onCloseDrawer, and selection follows whether currentRoute equals that route.
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable

class PersonalizationDrawerItem(
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit,
    private val currentRoute: String
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DrawerItem(
            title = "Personalización ⭐",
            onClick = {
                onItemClick("personalization")
                onCloseDrawer()
            },
            selected = currentRoute == "personalization",
            icon = Icons.Default.Star
        )
    }
}
