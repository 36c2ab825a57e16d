/*
 * Renders the home screen for a navigation route and turns its login and register clicks into
 * navigations to the login and register routes.
 */
package org.example.project.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.example.project.ui.screens.HomeScreen

internal class HomeRouteContent(
    private val navController: NavHostController,
) {
    /**
     * The scope and back stack entry are ignored, so the result depends only on the held
     * controller.
     */
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
    ) {
        HomeScreen(
            onLoginClick = { navController.navigate("login") },
            onRegisterClick = { navController.navigate("register") },
        )
    }
}
