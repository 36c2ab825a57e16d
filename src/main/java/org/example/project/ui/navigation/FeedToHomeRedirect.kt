package org.example.project.ui.navigation

import androidx.navigation.NavHostController

/** Navigates to home, removing the feed route from the back stack. */
internal fun navigateHomeFromFeed(navController: NavHostController) {
    // Without the inclusive pop, Back from home would reopen feed.
    navController.navigate("home") {
        popUpTo("feed") { inclusive = true }
    }
}
