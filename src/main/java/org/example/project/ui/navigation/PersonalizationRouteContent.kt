/*
 * Renders the personalization route only for a logged-in user and sends everyone else home. The
 * user state is collected as Compose state, so any change recomposes and picks the branch again.
 * The menu click opens the drawer in the supplied coroutine scope, but only when showMenu is true.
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
import org.example.project.ui.screens.PersonalizationScreen
import org.example.project.ui.screens.UserState

internal class PersonalizationRouteContent(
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
            // LaunchedEffect keyed on Unit runs the redirect once while this branch stays in
            // composition, not on every recomposition.
            userState !is UserState.LoggedIn -> LaunchedEffect(Unit) {
                navController.navigate("home") {
                    // The inclusive pop removes personalization itself, so Back from home does not
                    // return to it.
                    popUpTo("personalization") { inclusive = true }
                }
            }

            else -> PersonalizationScreen(
                mainViewModel = mainViewModel,
                onMenuClick = {
                    if (showMenu) {
                        coroutineScope.launch { drawerState.open() }
                    }
                },
                showMenu = showMenu,
            )
        }
    }
}
