/*
 * Shows the alerts screen as a navigation destination, passing it the shared view model, the
 * showMenu flag and a callback that opens the navigation drawer.
 */
package org.example.project.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.example.project.ui.screens.AlertsScreen
import org.example.project.ui.screens.MainViewModel

@Composable
internal fun AnimatedContentScope.AlertsDestination(
    mainViewModel: MainViewModel,
    showMenu: Boolean,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState,
    backStackEntry: NavBackStackEntry,
) {
    // The menu callback does nothing when showMenu is false. Otherwise it opens the drawer inside
    // coroutineScope, because drawerState.open() is a suspending animation and cannot run directly
    // in a click handler.
    AlertsScreen(
        mainViewModel,
        { if (showMenu) coroutineScope.launch { drawerState.open() } },
        showMenu,
    )
}
