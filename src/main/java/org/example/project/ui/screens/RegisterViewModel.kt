/*
 * Handles user registration by checking the password locally and then calling UserRepository
 * inside viewModelScope. It publishes the progress through registerState as Idle, Loading, Success
 * or Error. When registration succeeds, the returned user is saved with SessionManager before
 * Success is emitted. The repository is closed when the ViewModel is cleared.
 */
package org.example.project.ui.screens

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.example.project.data.repository.UserRepository
import org.example.project.util.SessionManager

class RegisterViewModel(
    private val context: Context
) : ViewModel() {
    private val userRepository = UserRepository()
    private val sessionManager = SessionManager(context)

    private val _registerState = MutableStateFlow<RegisterState>(RegisterState.Idle)
    val registerState: StateFlow<RegisterState> = _registerState

    fun register(
        nombre: String,
        segundoNombre: String,
        apellidoPaterno: String,
        apellidoMaterno: String,
        correo: String,
        password: String,
        whatsapp: String
    ) {
        // Loading is set before validation, so a rejected password replaces it at once with Error
        // and makes no repository call.
        _registerState.value = RegisterState.Loading

        if (!isValidPassword(password)) {
            _registerState.value = RegisterState.Error(
                "La contraseña debe contener al menos 2 símbolos, 2 letras y 2 números"
            )
            return
        }

        viewModelScope.launch {
            try {
                val response = userRepository.register(
                    nombre,
                    segundoNombre,
                    apellidoPaterno,
                    apellidoMaterno,
                    correo,
                    password,
                    whatsapp
                )

                // Both the success flag and non-null data are required; a successful response
                // without data still ends in Error with response.message.
                if (response.success && response.data != null) {
                    sessionManager.saveUser(response.data)
                    _registerState.value = RegisterState.Success(response.data)
                } else {
                    _registerState.value = RegisterState.Error(response.message)
                }
            } catch (e: Exception) {
                // Any exception from the call becomes Error; a null exception message falls back
                // to a generic text.
                _registerState.value = RegisterState.Error(e.message ?: "Error desconocido")
            }
        }
    }

    /**
     * Each count is independent, and any character that is neither a letter nor a digit counts as
     * a symbol, spaces included. For example, "ab12!?" gives 2, 2 and 2 and passes, while "ab12!"
     * has only 1 symbol and fails.
     */
    private fun isValidPassword(password: String): Boolean {
        val symbols = password.count { !it.isLetterOrDigit() }
        val letters = password.count { it.isLetter() }
        val digits = password.count { it.isDigit() }

        return symbols >= 2 && letters >= 2 && digits >= 2
    }

    override fun onCleared() {
        userRepository.close()
    }
}
