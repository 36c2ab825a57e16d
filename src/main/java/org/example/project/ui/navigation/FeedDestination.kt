/*
 * Guards the feed screen behind login. invoke watches the view model's user state and renders
 * FeedScreen only for a logged-in user; any other state triggers a one-time redirect away from the
 * feed. The menu click opens the drawer, as on the other destinations.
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
import org.example.project.ui.screens.FeedScreen
import org.example.project.ui.screens.MainViewModel
import org.example.project.ui.screens.UserState

class FeedDestination(
    private val mainViewModel: MainViewModel,
    private val navController: NavHostController,
    private val showMenu: Boolean,
    private val coroutineScope: CoroutineScope,
    private val drawerState: DrawerState
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // collectAsState recomposes this destination each time the userState flow emits, so a
        // logout while the feed is showing switches to the redirect branch.
        val userState by mainViewModel.userState.collectAsState()
        
        // Only UserState.LoggedIn shows the feed. LaunchedEffect(Unit) runs navigateHomeFromFeed
        // once each time the else branch enters composition, not on every recomposition.
        if (userState is UserState.LoggedIn) {
            FeedScreen(
                viewModel = mainViewModel,
                onMenuClick = { if (showMenu) coroutineScope.launch { drawerState.open() } },
                showMenu = showMenu
            )
        } else {
            // Users who are not logged in are sent away from the feed
            LaunchedEffect(Unit) { navigateHomeFromFeed(navController) }
        }
    }
}
