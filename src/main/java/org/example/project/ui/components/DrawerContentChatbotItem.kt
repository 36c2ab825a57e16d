/*
 * Builds the drawer entry for the "chatbot" route: invoke hands a DrawerItem a click handler that
 * reports the route and then closes the drawer, and shows it as selected while currentRoute
 * matches.
 */
package org.example.project.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class DrawerContentChatbotItem(
    private val onItemClick: (String) -> Unit,
    private val onCloseDrawer: () -> Unit,
    private val currentRoute: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Keyed on both callbacks, so recompositions reuse one handler until either callback
        // changes; currentRoute is read outside the lambda and needs no key.
        val handleItemClick = remember(onItemClick, onCloseDrawer) {
            {
                onItemClick("chatbot")
                onCloseDrawer()
            }
        }

        DrawerItem(
            title = "Chatbot",
            onClick = handleItemClick,
            selected = currentRoute == "chatbot",
            icon = Icons.Default.Chat
        )
    }
}
