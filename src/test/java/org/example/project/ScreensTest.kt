package org.example.project

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.onesignal.OneSignal
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.first
import org.example.project.data.model.Pdf
import org.example.project.data.model.RedSocial
import org.example.project.data.model.Video
import org.example.project.util.dataStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ScreensTest : AppTestBase() {
    private val premium = ana.copy(hasPurchases = true)

    /** Taps the row titled [title] and checks that its link was opened. */
    private fun tapOpens(title: String, link: String) {
        compose.onNodeWithText(title).performClick()
        // Robolectric's shadow hands back the next activity the app started; the link is the data
        // of that intent.
        val intent = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(link, intent.dataString)
    }

    @Test
    fun feedGreetsAPurchaserOnceThePortalConfirmsIt() {
        portal.recordPayment(ana.correo)
        start(session = ana)
        awaitText("a la familia wasender")
        compose.onNodeWithText("Bienvenido ").assertExists()
    }

    @Test
    fun dashboardChecksPurchasesAndRefreshesTheUser() {
        start(session = ana)
        openFromMenu("Home")
        awaitText("Bienvenido Amigo")
        compose.onNodeWithText("Información del Usuario").assertExists()
        compose.onNodeWithText("Verificar estado de compras").performClick()
        await { portal.purchaseChecks.containsAll(listOf("cliente1@tienda.example", "demo@correo.example")) }

        // Only now does a payment exist, so refreshing turns the same user into a purchaser.
        portal.recordPayment(ana.correo)
        compose.onNodeWithText("Refrescar datos de usuario").performClick()
        awaitText("Cliente Premium")
        compose.onNodeWithText("Bienvenido a la familia wasender").assertExists()
    }

    @Test
    fun profileShowsTheUser() {
        start(session = ana)
        openFromMenu("Mi Perfil")
        compose.onNodeWithText("Correo: ${ana.correo}").assertExists()
        compose.onNodeWithText("Sesión activa").assertExists()
    }

    @Test
    fun resourcesListPublicPdfsAndOpenTheirFile() {
        // Seeded before start so the first request for the list already includes it.
        portal.data.pdfsPublicos += Pdf(1, "Guía de inicio", "Primeros pasos", "https://portal.example/a.pdf", null, "2026-01-01")
        start(session = ana)
        openFromMenu("Recursos")
        awaitText("Guía de inicio")
        compose.onNodeWithText("Primeros pasos").assertExists()
        tapOpens("Guía de inicio", "https://portal.example/a.pdf")
    }

    @Test
    fun resourcesShowTheErrorMessage() {
        start(session = ana)
        // Stopped after start, once the session has loaded, so the resources request fails with a
        // connection error whose message goes on past this prefix.
        portal.stop()
        openFromMenu("Recursos")
        awaitText("Error de conexión", substring = true)
    }

    @Test
    fun tutorialsListPublicVideosAndNeedASession() {
        portal.data.videosPublicos += Video(1, "Tutorial básico", "Cómo empezar", "https://video.example/1", null, "2026-01-01")
        start(session = ana)
        openFromMenu("Tutoriales")
        awaitText("Tutorial básico")
        tapOpens("Tutorial básico", "https://video.example/1")
        logOutFromMenuLandsHome()
    }

    @Test
    fun guidesListPrivatePdfs() {
        portal.recordPayment(ana.correo)
        portal.data.pdfsPrivados += Pdf(2, "Guía avanzada", null, "https://portal.example/b.pdf", null, "2026-01-01")
        start(session = premium)
        openFromMenu("Guías ⭐")
        awaitText("Guía avanzada")
    }

    @Test
    fun personalizationListsPrivateVideosAndNeedsASession() {
        portal.recordPayment(ana.correo)
        portal.data.videosPrivados += Video(2, "Personaliza tu bot", "Ajustes", "https://video.example/2", null, "2026-01-01")
        start(session = premium)
        openFromMenu("Personalización ⭐")
        awaitText("Personaliza tu bot")
        logOutFromMenuLandsHome()
    }

    @Test
    fun supportListsSocialLinksAndNeedsPurchases() {
        portal.recordPayment(ana.correo)
        portal.data.redes += RedSocial(1, "WhatsApp", null, "Soporte directo", "https://chat.example/s", null, 1, "2026-01-01")
        start(session = premium)
        openFromMenu("Soporte ⭐")
        awaitText("Soporte directo")
        compose.onNodeWithText("WhatsApp").assertExists()
        tapOpens("Soporte directo", "https://chat.example/s")
        logOutFromMenuLandsHome()
    }

    @Test
    fun alertsSwitchFollowsAndChangesTheOptIn() {
        start(session = ana)
        openFromMenu("Alertas")
        // Under Robolectric OneSignal's push subscription starts opted out.
        compose.onNode(isToggleable()).assertIsOff().performClick()
        compose.onNode(isToggleable()).assertIsOn()
    }

    @Test
    fun chatbotShowsTheAppBarAndRenewsTheSession() {
        start(session = ana)
        // One hour back: 60 × 60 × 1000 = 3,600,000 ms.
        val stale = System.currentTimeMillis() - 60 * 60 * 1000L
        io { context.dataStore.edit { it[longPreferencesKey("login_timestamp")] = stale } }
        openFromMenu("Chatbot")
        compose.onNodeWithContentDescription("Menú").assertExists()
        // Opening the chatbot must store a newer timestamp; the loop rereads it until it passes
        // stale.
        await { io { context.dataStore.data.first()[longPreferencesKey("login_timestamp")]!! } > stale }
    }

    @Test
    fun purchaseCheckErrorKeepsThePurchaserAndItsTag() {
        val checks = AtomicInteger()
        // serve points portal.url at a server giving this error body on every path, and checks
        // counts its requests.
        serve("{\"status\":\"error\",\"has_successful_payment\":false,\"successful_order_count\":0}", checks)
        start(session = premium)
        await { checks.get() > 0 }
        // Gives the answered check time to reach the UI before the assertions, so they see the
        // state after the error rather than before it.
        Thread.sleep(300)
        compose.waitForIdle()
        compose.onNodeWithText("a la familia wasender").assertExists()
        assertEquals("premium", OneSignal.User.getTags()["user_type"])
    }
}
