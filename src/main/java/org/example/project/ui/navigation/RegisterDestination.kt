/*
 * Wraps the registration screen as a navigation destination in the same way as login. It takes the
 * register view model, menu flag, drawer scope and state, and the nav controller, then passes a
 * drawer-opening menu click and a success callback that moves to the feed.
 */
package org.example.project.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.example.project.ui.screens.RegisterScreen
import org.example.project.ui.screens.RegisterViewModel

class RegisterDestination(
    private val registerViewModel: RegisterViewModel,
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
        // After registering, "feed" is pushed and everything down to and including "home" is
        // popped. Pressing back from the feed then leaves the register and home screens behind.
        RegisterScreen(
            viewModel = registerViewModel,
            onMenuClick = { if (showMenu) coroutineScope.launch { drawerState.open() } },
            onRegisterSuccess = { navController.navigate("feed") { popUpTo("home") { inclusive = true } } },
            showMenu = showMenu
        )
    }
}
