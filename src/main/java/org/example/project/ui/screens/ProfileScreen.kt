/*
 * Profile view: a UserInfoCard when a user is signed in and no card otherwise, followed by the
 * text from getSessionTimeRemaining.
 */
package org.example.project.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.example.project.ui.components.AppBar

@Composable
fun ProfileScreen(mainViewModel: MainViewModel, onMenuClick: () -> Unit, showMenu: Boolean = true) {
    val userState by mainViewModel.userState.collectAsState()
    Scaffold(topBar = { AppBar(onMenuClick, showMenu) }) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues).padding(16.dp)) {
            (userState as? UserState.LoggedIn)?.let { UserInfoCard(it.user) }
            // This is a plain call made during composition, so the text refreshes only when
            // something else recomposes the screen, not on a timer.
            Text(mainViewModel.getSessionTimeRemaining(), modifier = Modifier.padding(8.dp))
        }
    }
}
