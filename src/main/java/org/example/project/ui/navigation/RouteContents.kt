/*
 * Maps each navigation route to the composable it shows, as AnimatedContentScope extensions. Most
 * of them forward their arguments to a destination object and invoke it with the current scope and
 * back stack entry. Tutorials, alerts and guides instead pass the entry as the last argument of
 * one call. Splash draws SplashScreen directly, picks the next route from the user known at its
 * timeout, and removes itself from the back stack.
 */
package org.example.project.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import org.example.project.data.model.User
import org.example.project.ui.screens.LoginViewModel
import org.example.project.ui.screens.MainViewModel
import org.example.project.ui.screens.RegisterViewModel
import org.example.project.ui.screens.SplashScreen

// What each composable(route) { } of AppNavigationContent shows: the destination for that route.

// NavHost provides each destination's back stack entry as its view model store owner.
private val entry: NavBackStackEntry
    /**
     * The cast holds only inside a NavHost destination. Read anywhere else, where the owner is not
     * a back stack entry, it throws.
     */
    @Composable get() = LocalViewModelStoreOwner.current as NavBackStackEntry

/**
 * Navigates once, when SplashScreen reports its timeout: to feed if a user is present at that
 * moment, otherwise to home.
 */
@Composable
internal fun AnimatedContentScope.splashContent(user: User?, navController: NavHostController) {
    // Read at the timeout, so a session loaded during the splash counts.
    val currentUser by rememberUpdatedState(user)
    SplashScreen(onTimeout = {
        navController.navigate(if (currentUser != null) "feed" else "home") {
            // Inclusive popUpTo removes the splash entry itself, so pressing back on feed or home
            // does not return to the splash.
            popUpTo("splash") { inclusive = true }
        }
    })
}

/**
 * HomeRouteContent takes only the controller. The object it builds is invoked with this scope and
 * the entry, like the other forwarded routes.
 */
@Composable
internal fun AnimatedContentScope.homeContent(navController: NavHostController) =
    HomeRouteContent(navController)(this, entry)

/**
 * Feed differs from dashboard in that it also receives the navController.
 */
@Composable
internal fun AnimatedContentScope.feedContent(
    mainViewModel: MainViewModel, navController: NavHostController, showMenu: Boolean,
    coroutineScope: CoroutineScope, drawerState: DrawerState
) = FeedDestination(mainViewModel, navController, showMenu, coroutineScope, drawerState)(this, entry)

@Composable
internal fun AnimatedContentScope.loginContent(
    loginViewModel: LoginViewModel, showMenu: Boolean, coroutineScope: CoroutineScope,
    drawerState: DrawerState, navController: NavHostController
) = LoginDestination(loginViewModel, showMenu, coroutineScope, drawerState, navController)(this, entry)

@Composable
internal fun AnimatedContentScope.registerContent(
    registerViewModel: RegisterViewModel, showMenu: Boolean, coroutineScope: CoroutineScope,
    drawerState: DrawerState, navController: NavHostController
) = RegisterDestination(registerViewModel, showMenu, coroutineScope, drawerState, navController)(this, entry)

@Composable
internal fun AnimatedContentScope.dashboardContent(
    mainViewModel: MainViewModel, showMenu: Boolean, coroutineScope: CoroutineScope, drawerState: DrawerState
) = DashboardDestination(mainViewModel, showMenu, coroutineScope, drawerState)(this, entry)

@Composable
internal fun AnimatedContentScope.profileContent(
    mainViewModel: MainViewModel, showMenu: Boolean, coroutineScope: CoroutineScope, drawerState: DrawerState
) = ProfileContent(mainViewModel, showMenu, coroutineScope, drawerState)(this, entry)

@Composable
internal fun AnimatedContentScope.chatbotContent(
    mainViewModel: MainViewModel, showMenu: Boolean, coroutineScope: CoroutineScope, drawerState: DrawerState
) = ChatbotContent(mainViewModel, showMenu, coroutineScope, drawerState)(this, entry)

@Composable
internal fun AnimatedContentScope.resourcesContent(
    mainViewModel: MainViewModel, showMenu: Boolean, coroutineScope: CoroutineScope, drawerState: DrawerState
) = ResourcesContent(mainViewModel, showMenu, coroutineScope, drawerState)(this, entry)

/**
 * Unlike the invoked destinations, TutorialsDestination gets the entry as its last argument and is
 * called without this scope.
 */
@Composable
internal fun AnimatedContentScope.tutorialsContent(
    mainViewModel: MainViewModel, navController: NavHostController, showMenu: Boolean,
    coroutineScope: CoroutineScope, drawerState: DrawerState
) = TutorialsDestination(mainViewModel, navController, showMenu, coroutineScope, drawerState, entry)

/**
 * Alerts follows the same single-call pattern as tutorials, with no navController.
 */
@Composable
internal fun AnimatedContentScope.alertsContent(
    mainViewModel: MainViewModel, showMenu: Boolean, coroutineScope: CoroutineScope, drawerState: DrawerState
) = AlertsDestination(mainViewModel, showMenu, coroutineScope, drawerState, entry)

@Composable
internal fun AnimatedContentScope.guidesContent(
    mainViewModel: MainViewModel, showMenu: Boolean, coroutineScope: CoroutineScope, drawerState: DrawerState
) = GuidesDestination(mainViewModel, showMenu, coroutineScope, drawerState, entry)

/**
 * Support and personalization receive the navController in addition to the usual arguments before
 * being invoked with scope and entry.
 */
@Composable
internal fun AnimatedContentScope.supportContent(
    mainViewModel: MainViewModel, navController: NavHostController, showMenu: Boolean,
    coroutineScope: CoroutineScope, drawerState: DrawerState
) = SupportRouteContent(mainViewModel, navController, showMenu, coroutineScope, drawerState)(this, entry)

@Composable
internal fun AnimatedContentScope.personalizationContent(
    mainViewModel: MainViewModel, navController: NavHostController, showMenu: Boolean,
    coroutineScope: CoroutineScope, drawerState: DrawerState
) = PersonalizationRouteContent(mainViewModel, navController, showMenu, coroutineScope, drawerState)(this, entry)
