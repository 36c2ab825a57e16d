/*
 * Hosts the whole UI in one activity: it creates the three view models, the navigation controller
 * and the drawer state, then puts the route content inside a modal drawer. The signed-in user is
 * read from MainViewModel's userState and passed to both the drawer and the navigation content, so
 * both follow the same session. Drawer item clicks navigate by route string. Closing the drawer is
 * a suspend call, so it goes through a remembered coroutine scope.
 */
package org.example.project

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.DrawerValue
import androidx.compose.material.ModalDrawer
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch
import org.example.project.ui.components.DrawerContent
import org.example.project.ui.navigation.AppNavigationContent
import org.example.project.ui.screens.LoginViewModel
import org.example.project.ui.screens.MainViewModel
import org.example.project.ui.screens.RegisterViewModel
import org.example.project.ui.screens.UserState
import org.example.project.ui.theme.AppTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Inside setContent the view model store owner is the activity. Each view model
                // therefore lives as long as the activity, and the same instances reach every
                // route. They receive applicationContext, which lives as long as the process
                // rather than the activity.
                val mainViewModel = viewModel { MainViewModel(applicationContext) }
                val loginViewModel = viewModel { LoginViewModel(applicationContext) }
                val registerViewModel = viewModel { RegisterViewModel(applicationContext) }
                val navController = rememberNavController()
                val drawerState = rememberDrawerState(DrawerValue.Closed)
                val coroutineScope = rememberCoroutineScope()
                val userState by mainViewModel.userState.collectAsState()
                // Any state other than LoggedIn gives a null user here.
                val user = (userState as? UserState.LoggedIn)?.user
                // This is an empty string while the back stack has no entry yet, so selected is
                // never null.
                val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route.orEmpty()
                // drawerState.close() suspends while it animates, so it is launched in the
                // remembered scope instead of being called directly from a click handler.
                val closeDrawer: () -> Unit = { coroutineScope.launch { drawerState.close() } }

                ModalDrawer(
                    drawerState = drawerState,
                    drawerContent = {
                        DrawerContent(
                            user = user,
                            onLogout = { mainViewModel.logout(); closeDrawer() },
                            onItemClick = { navController.navigate(it) },
                            selected = currentRoute,
                            onNavigate = closeDrawer
                        )
                    }
                ) {
                    // AppNavigationContent is built from these arguments and then invoked at once
                    // by the trailing ().
                    AppNavigationContent(
                        navController, user, mainViewModel, true, coroutineScope, drawerState,
                        loginViewModel, registerViewModel
                    )()
                }
            }
        }
    }
}
