/*
 * Start-up tests under Robolectric, using helpers from AppTestBase. They cover splash routing with
 * a stored or an expired session, the notification service extension named in the manifest, and
 * reading a generated compose resource. The expired-session case writes the user JSON and login
 * timestamp straight into the DataStore before starting.
 */
package org.example.project

import android.content.pm.PackageManager
import androidx.compose.ui.test.onNodeWithText
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.onesignal.notifications.IDisplayableMutableNotification
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import melnoza.composeapp.generated.resources.Res
import melnoza.composeapp.generated.resources.compose_multiplatform
import org.example.project.util.dataStore
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStartTest : AppTestBase() {
    @Test
    fun splashOpensFeedWithAStoredSession() {
        start(session = ana)
        // Finding the feed's title and not home's shows that the splash chose feed.
        compose.onNodeWithText("WASENDER APP").assertExists()
        compose.onNodeWithText("CAMPUS").assertDoesNotExist()
        // Renewing the loaded session doesn't count as loading it again: one purchase check.
        await { portal.purchaseChecks.isNotEmpty() }
        // The pause gives a late second purchase check time to arrive before the list is compared,
        // so a duplicate cannot slip past the assertion.
        Thread.sleep(300)
        compose.waitForIdle()
        // A second check would make the list two entries long and fail this comparison.
        assertEquals(listOf(ana.correo), portal.purchaseChecks)
    }

    @Test
    fun expiredSessionIsClearedAndSplashOpensHome() {
        io {
            context.dataStore.edit {
                it[stringPreferencesKey("user")] = Gson().toJson(ana)
                // This sets the login timestamp 25 hours in the past, which the test expects the
                // app to treat as expired.
                it[longPreferencesKey("login_timestamp")] = System.currentTimeMillis() - 25 * 60 * 60 * 1000L
            }
        }
        start()
        compose.onNodeWithText("Crear cuenta").assertExists()
        // asMap().isEmpty() checks that every key was removed, not only the user entry.
        assertTrue(io { context.dataStore.data.first() }.asMap().isEmpty())
    }

    @Test
    fun manifestHandsReceivedNotificationsToTheExtensionUnchanged() {
        val meta = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        // The class name comes from the manifest meta-data, so the test runs whichever class the
        // manifest names, built through its no-argument constructor. The !! fails the test if that
        // entry is missing.
        val extension = Class.forName(meta.getString("com.onesignal.NotificationServiceExtension")!!)
            .getDeclaredConstructor().newInstance() as INotificationServiceExtension
        var prevented = false
        extension.onNotificationReceived(object : INotificationReceivedEvent {
            override val context = this@AppStartTest.context
            // The notification is a dynamic proxy whose every method returns null, so only calls
            // to the event's preventDefault overloads are observed.
            override val notification = Proxy.newProxyInstance(
                javaClass.classLoader, arrayOf(IDisplayableMutableNotification::class.java)
            ) { _, _, _ -> null } as IDisplayableMutableNotification
            override fun preventDefault() { prevented = true }
            override fun preventDefault(discard: Boolean) { prevented = true }
        })
        // The test passes only if neither preventDefault overload was called.
        assertFalse(prevented)
    }

    @OptIn(ExperimentalResourceApi::class)
    @Test
    fun generatedResourcesFindTheDrawableFile() = runBlocking {
        // Android creates the manifest's providers at start; Robolectric only when one is first asked for.
        context.contentResolver.acquireContentProviderClient("org.example.project.resources.AndroidContextProvider")!!.close()
        // The bytes are read by file path here; the next checks compare them with a lookup through
        // the generated accessor, so both routes must resolve to the same file.
        val bytes = Res.readBytes("drawable/compose-multiplatform.xml")
        // Finding "<vector" shows the bytes are the vector drawable XML itself, not an empty or
        // different file.
        assertTrue(bytes.decodeToString().contains("<vector"))
        assertArrayEquals(bytes, getDrawableResourceBytes(getSystemResourceEnvironment(), Res.drawable.compose_multiplatform))
    }
}
