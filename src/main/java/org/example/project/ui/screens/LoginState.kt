/*
 * Login progress states: idle, loading, success carrying the user, or error carrying a message.
 */
package org.example.project.ui.screens

import org.example.project.data.model.User

sealed class LoginState {
    object Idle : LoginState()
    object Loading : LoginState()
    data class Success(val user: User) : LoginState()
    data class Error(val message: String) : LoginState()
}
