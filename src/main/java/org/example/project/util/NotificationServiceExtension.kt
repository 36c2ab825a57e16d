/*
 * OneSignal callback for incoming notifications. Because the event is not touched, the
 * notification is displayed normally.
 */
package org.example.project.util

import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension

class NotificationServiceExtension : INotificationServiceExtension {
    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        // La notificación se muestra sin cambios
    }
}
