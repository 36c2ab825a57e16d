package org.example.project

import android.content.Context
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.example.project.data.model.User
import org.example.project.ui.screens.MainViewModel
import org.example.project.ui.screens.UserState
import org.example.project.util.SessionManager
import org.example.project.util.dataStore
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.PortalStub
import stubs.PortalUser

/** Starts the app from MainActivity through its Application, against a fresh portal stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @get:Rule
    val compose = createEmptyComposeRule()
    val portal = PortalStub().also { System.setProperty("portal.url", it.url) }
    val context: Context = ApplicationProvider.getApplicationContext()
    val ana = User(1, "Ana", "María", "López", "Ruiz", "ana@correo.example", "5551234567", "token-ana")
    lateinit var scenario: ActivityScenario<MainActivity>

    init {
        portal.data.users += PortalUser(ana, "ab12!!")
    }

    @After
    fun closeApp() {
        if (::scenario.isInitialized) scenario.close()
        portal.stop()
        io { context.dataStore.edit { it.clear() } }
    }

    val sessionUser: User? get() = io { SessionManager(context).userFlow.first() }

    /**
     * Runs [block] on another thread while the main looper keeps running: DataStore runs an edit
     * in its caller's context, so an edit from a view model waits for the main thread.
     */
    fun <T> io(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        await { result.isCompleted }
        return runBlocking { result.await() }
    }

    val mainViewModel: MainViewModel
        get() {
            lateinit var viewModel: MainViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[MainViewModel::class.java] }
            return viewModel
        }

    /** Launches MainActivity, with [session] stored first, and waits past the 2 s splash. */
    fun start(session: User? = null) {
        if (session != null) io { SessionManager(context).saveUser(session) }
        compose.mainClock.autoAdvance = false
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("CAMPUS").assertExists()
        await { mainViewModel.userState.value !is UserState.Loading }
        compose.mainClock.advanceTimeBy(2500)
        compose.mainClock.autoAdvance = true
        compose.waitForIdle()
    }

    /** Runs the main looper until [condition] holds, for up to 10 s. */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
        }
    }

    fun awaitText(text: String, substring: Boolean = false) =
        await { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** A server on 127.0.0.1 answering every path with [body]; [requests] counts the calls. */
    fun serve(body: String, requests: AtomicInteger = AtomicInteger()): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests.incrementAndGet()
            exchange.sendResponseHeaders(200, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        return "http://127.0.0.1:${server.address.port}".also { System.setProperty("portal.url", it) }
    }

    fun logOutFromMenuLandsHome() {
        compose.onNodeWithContentDescription("Menú").performClick()
        compose.onNodeWithText("Cerrar Sesión").performClick()
        awaitText("Crear cuenta")
    }

    /** Opens the drawer with the app bar's menu button and taps [row]. */
    fun openFromMenu(row: String) {
        compose.onNodeWithContentDescription("Menú").performClick()
        // The drawer's list, drawn above the screen's, only holds the rows in view.
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(row))
        compose.onNodeWithText(row).performClick()
        compose.waitForIdle()
    }
}
