/*
 * Shows the chatbot screen as a navigation destination, giving it the view model, the menu flag
 * and a drawer-opening callback; invoke ignores its scope and entry arguments.
 */
package org.example.project.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.example.project.ui.screens.ChatbotScreen
import org.example.project.ui.screens.MainViewModel

class ChatbotContent(
    private val mainViewModel: MainViewModel,
    private val showMenu: Boolean,
    private val coroutineScope: CoroutineScope,
    private val drawerState: DrawerState
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on the captured values, so one lambda survives recomposition until any of them
        // changes.
        val openDrawer: () -> Unit = remember(showMenu, coroutineScope, drawerState) {
            {
                if (showMenu) {
                    // open() suspends, so it runs in the supplied coroutine scope.
                    coroutineScope.launch { drawerState.open() }
                }
            }
        }
        ChatbotScreen(mainViewModel, openDrawer, showMenu)
    }
}
