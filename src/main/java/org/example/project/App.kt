package org.example.project

import android.app.Application
import com.onesignal.OneSignal

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Must run before NotificationManager reads OneSignal.User.
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id))
    }
}
