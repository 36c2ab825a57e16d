/*
 * Shows the tutorials screen only to logged-in users and redirects everyone else to the home
 * route. The user state flow is collected as Compose state, so each change recomposes this
 * destination and picks either the redirect or the screen.
 */
package org.example.project.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.example.project.ui.screens.MainViewModel
import org.example.project.ui.screens.TutorialsScreen
import org.example.project.ui.screens.UserState

@Composable
internal fun AnimatedContentScope.TutorialsDestination(
    mainViewModel: MainViewModel,
    navController: NavHostController,
    showMenu: Boolean,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState,
    backStackEntry: NavBackStackEntry,
) {
    val userState by mainViewModel.userState.collectAsState()
    if (userState !is UserState.LoggedIn) {
        // Users who are not logged in are sent home and this screen is dropped from the back stack
        LaunchedEffect(Unit) {
            // Keying the effect on Unit makes the navigation run once while this branch stays
            // composed, not on every recomposition.
            navController.navigate("home") {
                popUpTo("tutorials") { inclusive = true }
            }
        }
    } else {
        // The drawer callback is a no-op unless showMenu is true.
        TutorialsScreen(
            mainViewModel,
            { if (showMenu) coroutineScope.launch { drawerState.open() } },
            showMenu,
        )
    }
}
