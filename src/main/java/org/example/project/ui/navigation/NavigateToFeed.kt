/*
 * Moves to the feed route and removes the support route from the back stack.
 */
package org.example.project.ui.navigation

import androidx.navigation.NavHostController

internal fun navigateToFeed(navController: NavHostController) {
    navController.navigate("feed") {
        popUpTo("support") { inclusive = true }
    }
}
