/*
 * Login form. correo and password are held in local remembered state and sent to
 * LoginViewModel.login on each press of the button. The view model's loginState drives everything
 * else: Loading shows a spinner, Error shows its message, and Success is passed to onLoginSuccess
 * and then cleared through resetState.
 */
package org.example.project.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import org.example.project.ui.components.AppBar

@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onMenuClick: () -> Unit,
    onLoginSuccess: () -> Unit,
    showMenu: Boolean = true
) {
    val loginState by viewModel.loginState.collectAsState()
    // These use plain remember rather than rememberSaveable, so the typed text is lost on a
    // configuration change or when the route leaves composition.
    var correo by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    // Success is handed on once, then the state goes back to Idle for the next visit.
    LaunchedEffect(loginState) {
        // The effect restarts on each new loginState value, so a Success is acted on when it
        // arrives rather than on every recomposition.
        if (loginState is LoginState.Success) {
            onLoginSuccess()
            viewModel.resetState()
        }
    }

    Scaffold(topBar = { AppBar(onMenuClick, showMenu) }) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OutlinedTextField(
                value = correo,
                onValueChange = { correo = it },
                label = { Text("Correo") },
                modifier = Modifier.fillMaxWidth()
            )
            // PasswordVisualTransformation only masks what is displayed; password still holds the
            // plain text that is passed to login.
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text("Contraseña") },
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )
            Button(onClick = { viewModel.login(correo, password) }, modifier = Modifier.fillMaxWidth()) {
                Text("Entrar")
            }
            // Other states draw nothing below the button; Success is handled only by the effect
            // above.
            when (val state = loginState) {
                is LoginState.Loading -> CircularProgressIndicator()
                is LoginState.Error -> Text(state.message, color = MaterialTheme.colors.error)
                else -> {}
            }
        }
    }
}
