/*
 * Four states a registration can be in: Idle, Loading, Success carrying the resulting User, or
 * Error with a message.
 */
package org.example.project.ui.screens

import org.example.project.data.model.User

/**
 * Estados posibles del proceso de registro
 */
sealed class RegisterState {
    object Idle : RegisterState()
    object Loading : RegisterState()
    data class Success(val user: User) : RegisterState()
    data class Error(val message: String) : RegisterState()
}
