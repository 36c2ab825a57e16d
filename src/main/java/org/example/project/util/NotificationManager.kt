/*
 * Wraps the OneSignal push subscription and user tags, and mirrors the opt-in state in a StateFlow
 * for observers. The flow starts false and is reset from OneSignal during construction, so
 * OneSignal must be usable before an instance is created. Changes made through this class update
 * both OneSignal and the flow. Changes made elsewhere show up only after
 * checkNotificationPermission runs again.
 */
package org.example.project.util

import android.content.Context
import android.util.Log
import com.onesignal.OneSignal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NotificationManager(private val context: Context) {
    private val _notificationsEnabled = MutableStateFlow(false)
    val notificationsEnabled: StateFlow<Boolean> = _notificationsEnabled.asStateFlow()

    companion object {
        private const val TAG = "NotificationManager"
        
        // Tags para segmentación
        const val TAG_USER_TYPE = "user_type"
        const val USER_TYPE_FREE = "free"
        const val USER_TYPE_PREMIUM = "premium"
    }

    /**
     * Replaces the initial false with the real subscription state.
     */
    init {
        checkNotificationPermission()
    }

    /**
     * Verifica si las notificaciones están habilitadas
     */
    fun checkNotificationPermission() {
        val optedIn = OneSignal.User.pushSubscription.optedIn
        _notificationsEnabled.value = optedIn
        Log.d(TAG, "Notificaciones habilitadas: $optedIn")
    }

    /**
     * Habilita o deshabilita las notificaciones
     */
    fun setNotificationsEnabled(enabled: Boolean) {
        if (enabled) {
            OneSignal.User.pushSubscription.optIn()
        } else {
            OneSignal.User.pushSubscription.optOut()
        }
        // The flow is set to the requested value rather than read back from OneSignal.
        _notificationsEnabled.value = enabled
        Log.d(TAG, "Estado de notificaciones cambiado a: $enabled")
    }

    /**
     * Etiqueta al usuario como Free o Premium para segmentación
     */
    fun updateUserTypeTag(isPremium: Boolean) {
        val userType = if (isPremium) USER_TYPE_PREMIUM else USER_TYPE_FREE
        // Reusing the same key replaces the earlier value, so only one user type is kept.
        OneSignal.User.addTag(TAG_USER_TYPE, userType)
        Log.d(TAG, "Usuario etiquetado como: $userType")
    }

    /**
     * Limpia los datos del usuario de OneSignal.
     */
    fun clearUserData() {
        // logout leaves _notificationsEnabled unchanged until the next check.
        OneSignal.logout()
        Log.d(TAG, "Datos de usuario de OneSignal eliminados")
    }
}
