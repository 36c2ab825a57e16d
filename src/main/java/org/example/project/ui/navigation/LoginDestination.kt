/*
 * Wraps the login screen as a navigation destination built from the login view model, menu flag,
 * drawer scope and state, and the nav controller. invoke wires a menu click that opens the drawer
 * and a success callback that moves to the feed.
 */
package org.example.project.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.example.project.ui.screens.LoginScreen
import org.example.project.ui.screens.LoginViewModel

class LoginDestination(
    private val loginViewModel: LoginViewModel,
    private val showMenu: Boolean,
    private val coroutineScope: CoroutineScope,
    private val drawerState: DrawerState,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // On success the app navigates to "feed" and pops the back stack up to and including
        // "home". Back from the feed therefore reaches neither home nor this login screen.
        LoginScreen(
            viewModel = loginViewModel,
            onMenuClick = { if (showMenu) coroutineScope.launch { drawerState.open() } },
            onLoginSuccess = { navController.navigate("feed") { popUpTo("home") { inclusive = true } } },
            showMenu = showMenu
        )
    }
}
