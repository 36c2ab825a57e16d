/*
 * Keeps the signed-in user, its token and a login timestamp in the context's preferences
 * DataStore, and exposes them as flows that hide values older than a 24-hour window. saveUser
 * writes all three keys in one edit and starts the window, renewSession moves only the timestamp,
 * and logout clears the store. Each flow recomputes elapsed time on every store emission, so
 * expiry is seen only when the store emits again, not on a timer.
 */
package org.example.project.util

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.example.project.data.model.User

class SessionManager(private val context: Context) {

    companion object {
        private val USER_KEY = stringPreferencesKey("user")
        private val TOKEN_KEY = stringPreferencesKey("token")
        private val LOGIN_TIMESTAMP_KEY = longPreferencesKey("login_timestamp")
        private const val SESSION_DURATION = 24 * 60 * 60 * 1000L // 24 hours in milliseconds
    }

    /**
     * When a stored user has expired, logout runs inside the map; clearing the store makes it emit
     * again, and that pass finds no user and yields null.
     */
    val userFlow: Flow<User?> = context.dataStore.data.map { preferences ->
        val userJson = preferences[USER_KEY]
        // A missing timestamp defaults to 0, so the elapsed time equals the current epoch millis
        // and the session counts as expired.
        val loginTimestamp = preferences[LOGIN_TIMESTAMP_KEY] ?: 0L
        val currentTime = System.currentTimeMillis()

        // Check if session is still valid (within 24 hours)
        if (userJson != null && (currentTime - loginTimestamp) < SESSION_DURATION) {
            Gson().fromJson(userJson, User::class.java)
        } else {
            // Session expired or no user, clear data
            if (userJson != null) {
                logout()
            }
            null
        }
    }

    /**
     * Uses the same window as userFlow but never clears the store, so a stale token just reads as
     * null.
     */
    val tokenFlow: Flow<String?> = context.dataStore.data.map { preferences ->
        val token = preferences[TOKEN_KEY]
        val loginTimestamp = preferences[LOGIN_TIMESTAMP_KEY] ?: 0L
        val currentTime = System.currentTimeMillis()

        // Check if session is still valid (within 24 hours)
        if (token != null && (currentTime - loginTimestamp) < SESSION_DURATION) {
            token
        } else {
            null
        }
    }

    /**
     * Reads only the timestamp, so it can be true while no user is stored, for example after
     * renewSession on a cleared store.
     */
    val isSessionActive: Flow<Boolean> = context.dataStore.data.map { preferences ->
        val loginTimestamp = preferences[LOGIN_TIMESTAMP_KEY] ?: 0L
        val currentTime = System.currentTimeMillis()
        (currentTime - loginTimestamp) < SESSION_DURATION
    }

    /**
     * For example, a login 20 hours ago leaves 4 hours, which is 14,400,000 ms; at 24 hours or
     * more this returns 0.
     */
    val sessionTimeRemaining: Flow<Long> = context.dataStore.data.map { preferences ->
        val loginTimestamp = preferences[LOGIN_TIMESTAMP_KEY] ?: 0L
        val currentTime = System.currentTimeMillis()
        val timeElapsed = currentTime - loginTimestamp

        if (timeElapsed < SESSION_DURATION) {
            SESSION_DURATION - timeElapsed
        } else {
            0L
        }
    }

    suspend fun saveUser(user: User) {
        val userJson = Gson().toJson(user)
        val currentTime = System.currentTimeMillis()
        context.dataStore.edit { preferences ->
            preferences[USER_KEY] = userJson
            // The token is stored apart from the user JSON, so tokenFlow can read it without
            // parsing the user.
            preferences[TOKEN_KEY] = user.token
            preferences[LOGIN_TIMESTAMP_KEY] = currentTime
        }
    }

    suspend fun renewSession() {
        // Restart the session window from now
        context.dataStore.edit { preferences ->
            preferences[LOGIN_TIMESTAMP_KEY] = System.currentTimeMillis()
        }
    }

    suspend fun logout() {
        context.dataStore.edit { preferences ->
            preferences.clear()
        }
    }
}
