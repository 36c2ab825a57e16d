/*
 * Wraps the dashboard screen as a navigation destination that is called like a composable
 * function. The constructor captures the shared view model, menu flag, coroutine scope and drawer
 * state, and invoke passes them to DashboardScreen.
 */
package org.example.project.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.example.project.ui.screens.DashboardScreen
import org.example.project.ui.screens.MainViewModel

class DashboardDestination(
    private val mainViewModel: MainViewModel,
    private val showMenu: Boolean,
    private val coroutineScope: CoroutineScope,
    private val drawerState: DrawerState
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // drawerState.open() suspends, so the click handler launches it in the captured scope.
        // When showMenu is false the click does nothing.
        DashboardScreen(
            viewModel = mainViewModel,
            onMenuClick = { if (showMenu) coroutineScope.launch { drawerState.open() } },
            showMenuButton = showMenu
        )
    }
}
