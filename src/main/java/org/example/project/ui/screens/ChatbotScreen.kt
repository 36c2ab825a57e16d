package org.example.project.ui.screens

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import org.example.project.ui.components.AppBar

@Composable
fun ChatbotScreen(viewModel: MainViewModel, onMenuClick: () -> Unit, showMenuButton: Boolean = true) {
    // Rinnova la sessione chatbot ogni volta che viene aperta la pagina
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once per entry into composition, not on recomposition.
        viewModel.renewSession()
    }
    Scaffold(
        topBar = { AppBar(onMenuClick, showMenuButton) },
        content = { }
    )
}
