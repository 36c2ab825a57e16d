/*
 * Registration form with seven text fields, whose values live in one remembered state list indexed
 * like fieldLabels. The button passes the values by position to RegisterViewModel.register, and
 * registerState adds a spinner or an error below. A Success moves on through onRegisterSuccess. A
 * Success already present when the screen opened is kept as stateAtEntry and ignored.
 */
package org.example.project.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import org.example.project.ui.components.AppBar

// Labels of the seven fields, in RegisterViewModel.register's order.
private val fieldLabels = listOf(
    "Nombre", "Segundo nombre", "Apellido paterno", "Apellido materno", "Correo", "Contraseña", "WhatsApp"
)

@Composable
fun RegisterScreen(
    viewModel: RegisterViewModel,
    onMenuClick: () -> Unit,
    onRegisterSuccess: () -> Unit,
    showMenu: Boolean = true
) {
    val registerState by viewModel.registerState.collectAsState()
    // The spread array fills the list with one empty string per label, so values[index] exists for
    // every field before anything is typed.
    val values = remember { mutableStateListOf(*Array(fieldLabels.size) { "" }) }

    // A success left from an earlier visit (the view model outlives this screen) is not handed on again.
    val stateAtEntry = remember { viewModel.registerState.value }
    LaunchedEffect(registerState) {
        // Example: the screen opens while the state is still Success from an earlier visit. That
        // value equals stateAtEntry and is skipped, and only a later Success that is not equal to
        // it calls onRegisterSuccess.
        if (registerState is RegisterState.Success && registerState != stateAtEntry) onRegisterSuccess()
    }

    Scaffold(topBar = { AppBar(onMenuClick, showMenu) }) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Masking is chosen by comparing the label text, so renaming "Contraseña" in
            // fieldLabels would leave the password unmasked.
            fieldLabels.forEachIndexed { index, label ->
                OutlinedTextField(
                    value = values[index],
                    onValueChange = { values[index] = it },
                    label = { Text(label) },
                    visualTransformation = if (label == "Contraseña") PasswordVisualTransformation()
                        else VisualTransformation.None,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Indices 0 to 6 follow the order of fieldLabels, so reordering the labels changes
            // which value reaches which parameter of register.
            Button(
                onClick = { viewModel.register(values[0], values[1], values[2], values[3], values[4], values[5], values[6]) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Registrar")
            }
            // Other states draw nothing here; Success is handled only by the effect above.
            when (val state = registerState) {
                is RegisterState.Loading -> CircularProgressIndicator()
                is RegisterState.Error -> Text(state.message, color = MaterialTheme.colors.error)
                else -> {}
            }
        }
    }
}
