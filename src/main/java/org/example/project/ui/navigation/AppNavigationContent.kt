/*
 * Implements a composable function object: invoking it builds a Navigation Compose graph that maps
 * each route string to a screen-content function. Every route draws on the same values captured in
 * the constructor, so the menu flag, coroutine scope and drawer state are shared across screens. A
 * route string here must match exactly the one passed to navigate, or no destination is found.
 */
package org.example.project.ui.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import kotlinx.coroutines.CoroutineScope
import org.example.project.data.model.User
import org.example.project.ui.screens.LoginViewModel
import org.example.project.ui.screens.MainViewModel
import org.example.project.ui.screens.RegisterViewModel

/**
 * Content del sistema navigation (Composable)
 */
class AppNavigationContent(
    private val navController: NavHostController,
    private val user: User?,
    private val mainViewModel: MainViewModel,
    private val showMenu: Boolean,
    private val coroutineScope: CoroutineScope,
    private val drawerState: DrawerState,
    private val loginViewModel: LoginViewModel,
    private val registerViewModel: RegisterViewModel
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // With startDestination set to "splash", the graph opens on splashContent, which receives
        // the nullable user and the controller.
        NavHost(
            navController = navController,
            startDestination = "splash",
            modifier = Modifier.fillMaxSize()
        ) {
            // SPLASH
            composable("splash") { splashContent(user, navController) }

            // HOME
            composable("home") { homeContent(navController) }

            // SCHERMATE PRINCIPALI
            composable("feed") { feedContent(mainViewModel, navController, showMenu, coroutineScope, drawerState) }
            // Login and register use their own view models instead of mainViewModel and also
            // receive navController.
            composable("login") { loginContent(loginViewModel, showMenu, coroutineScope, drawerState, navController) }
            composable("register") { registerContent(registerViewModel, showMenu, coroutineScope, drawerState, navController) }
            // Dashboard and the other routes not given navController have no handle to this
            // controller passed in.
            composable("dashboard") { dashboardContent(mainViewModel, showMenu, coroutineScope, drawerState) }
            composable("profile") { profileContent(mainViewModel, showMenu, coroutineScope, drawerState) }
            composable("chatbot") { chatbotContent(mainViewModel, showMenu, coroutineScope, drawerState) }
            composable("resources") { resourcesContent(mainViewModel, showMenu, coroutineScope, drawerState) }
            // Tutorials, support and personalization do receive navController alongside
            // mainViewModel.
            composable("tutorials") { tutorialsContent(mainViewModel, navController, showMenu, coroutineScope, drawerState) }
            composable("alerts") { alertsContent(mainViewModel, showMenu, coroutineScope, drawerState) }
            composable("guides") { guidesContent(mainViewModel, showMenu, coroutineScope, drawerState) }
            composable("support") { supportContent(mainViewModel, navController, showMenu, coroutineScope, drawerState) }
            composable("personalization") { personalizationContent(mainViewModel, navController, showMenu, coroutineScope, drawerState) }
        }
    }
}
