/*
 * Presents the profile screen for navigation, passing the shared view model, the menu flag and a
 * callback that opens the drawer; the scope and entry arguments go unused.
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
import org.example.project.ui.screens.ProfileScreen

class ProfileContent(
    private val mainViewModel: MainViewModel,
    private val showMenu: Boolean,
    private val coroutineScope: CoroutineScope,
    private val drawerState: DrawerState
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Remembered per key set, so the screen receives a stable callback across recompositions.
        val openDrawer: () -> Unit = remember(showMenu, coroutineScope, drawerState) {
            {
                // With the menu hidden, calling the callback does nothing.
                if (showMenu) {
                    coroutineScope.launch { drawerState.open() }
                }
            }
        }
        ProfileScreen(mainViewModel, openDrawer, showMenu)
    }
}
