/*
 * Shows the guides screen as a navigation destination, passing it the shared view model, the
 * showMenu flag and a callback that opens the drawer.
 */
package org.example.project.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.example.project.ui.screens.GuidesScreen
import org.example.project.ui.screens.MainViewModel

@Composable
internal fun AnimatedContentScope.GuidesDestination(
    mainViewModel: MainViewModel,
    showMenu: Boolean,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState,
    backStackEntry: NavBackStackEntry,
) {
    // The drawer opens only when showMenu is true. It is launched in coroutineScope because
    // DrawerState.open suspends until the drawer animation finishes.
    GuidesScreen(
        mainViewModel,
        { if (showMenu) coroutineScope.launch { drawerState.open() } },
        showMenu,
    )
}
