/*
 * Represents login status: not logged in, loading, logged in with a User, or logged out.
 */
package org.example.project.ui.screens

import org.example.project.data.model.User

sealed class UserState {
    object NotLoggedIn : UserState()
    object Loading : UserState()
    data class LoggedIn(val user: User) : UserState()
    object LoggedOut : UserState()
}
