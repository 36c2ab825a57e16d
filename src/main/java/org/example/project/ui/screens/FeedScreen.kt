/*
 * Shows FeedScreenContent under the app bar and tells it whether the signed-in user has purchases.
 */
package org.example.project.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import org.example.project.ui.components.AppBar

@Composable
fun FeedScreen(viewModel: MainViewModel, onMenuClick: () -> Unit, showMenu: Boolean = true) {
    val userState by viewModel.userState.collectAsState()
    // Any state other than LoggedIn yields null, and the == true comparison maps that null to
    // false.
    val hasPurchases = (userState as? UserState.LoggedIn)?.user?.hasPurchases == true
    Scaffold(topBar = { AppBar(onMenuClick, showMenu) }) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            FeedScreenContent(hasPurchases)()
        }
    }
}
