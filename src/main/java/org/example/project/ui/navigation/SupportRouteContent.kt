/*
 * Shows the support screen only to a logged-in user whose user has purchases and redirects
 * everyone else home, including logged-out users. The user state is collected as Compose state, so
 * any change recomposes and picks the branch again. The menu click opens the drawer in the
 * supplied coroutine scope only when showMenu is true.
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
import org.example.project.ui.screens.SupportScreen
import org.example.project.ui.screens.UserState

internal class SupportRouteContent(
    private val mainViewModel: MainViewModel,
    private val navController: NavHostController,
    private val showMenu: Boolean,
    private val coroutineScope: CoroutineScope,
    private val drawerState: DrawerState,
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
    ) {
        val userState by mainViewModel.userState.collectAsState()
        when {
            // The explicit cast is needed because userState is a delegated property, and Kotlin
            // does not smart-cast it after the is check.
            userState is UserState.LoggedIn && (userState as UserState.LoggedIn).user.hasPurchases -> SupportScreen(
                onMenuClick = {
                    if (showMenu) {
                        coroutineScope.launch { drawerState.open() }
                    }
                },
                mainViewModel = mainViewModel,
                showMenu = showMenu,
            )

            else -> LaunchedEffect(Unit) {
                // Runs once while this branch stays composed, and the inclusive pop drops support
                // from the back stack.
                navController.navigate("home") {
                    popUpTo("support") { inclusive = true }
                }
            }
        }
    }
}
