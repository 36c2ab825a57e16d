/*
 * One switch bound to MainViewModel's notificationsEnabled flow. It shows the flow's current value
 * and sends each toggle to setNotificationsEnabled, so it moves only after the view model
 * publishes the new value.
 */
package org.example.project.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.example.project.ui.components.AppBar

@Composable
fun AlertsScreen(mainViewModel: MainViewModel, onMenuClick: () -> Unit, showMenu: Boolean = true) {
    val notificationsEnabled by mainViewModel.notificationsEnabled.collectAsState()
    Scaffold(topBar = { AppBar(onMenuClick, showMenu) }) { paddingValues ->
        Row(
            modifier = Modifier.fillMaxWidth().padding(paddingValues).padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Notificaciones")
            // The switch keeps no copy of its own; checked always comes from the collected flow,
            // which keeps the view model as the single owner of the value.
            Switch(checked = notificationsEnabled, onCheckedChange = mainViewModel::setNotificationsEnabled)
        }
    }
}
