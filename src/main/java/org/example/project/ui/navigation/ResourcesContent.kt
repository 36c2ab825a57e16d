/*
 * Hosts the resources screen as a navigation destination, handing it the view model, the menu flag
 * and a drawer-opening callback; the animation scope and back-stack entry are accepted but not
 * read.
 */
package org.example.project.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.example.project.ui.screens.MainViewModel
import org.example.project.ui.screens.ResourcesScreen

class ResourcesContent(
    private val mainViewModel: MainViewModel,
    private val showMenu: Boolean,
    private val coroutineScope: CoroutineScope,
    private val drawerState: DrawerState
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Rebuilt only when showMenu, the scope or the drawer state changes.
        val openDrawer: () -> Unit = remember(showMenu, coroutineScope, drawerState) {
            {
                if (showMenu) {
                    // DrawerState.open is a suspend call, so it is launched rather than awaited
                    // here.
                    coroutineScope.launch { drawerState.open() }
                }
            }
        }
        ResourcesScreen(mainViewModel, openDrawer, showMenu)
    }
}
