package org.example.project

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountTest : AppTestBase() {
    @Test
    fun homeShowsWelcomeAndOpensLoginAndRegister() {
        start()
        compose.onNodeWithContentDescription("Logo Mensajero App").assertExists()
        compose.onNodeWithText("Bienvenido a tu app de apoyo", substring = true).assertExists()
        compose.onNodeWithText("Iniciar sesión").performClick()
        compose.onNodeWithText("Contraseña").assertExists()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Crear cuenta").performClick()
        compose.onNodeWithText("Segundo nombre").assertExists()
    }

    @Test
    fun loginShowsARefusalThenOpensFeedAndSavesTheSession() {
        start()
        compose.onNodeWithText("Iniciar sesión").performClick()
        compose.onNodeWithText("Correo").performTextInput(ana.correo)
        compose.onNodeWithText("Contraseña").performTextInput("wrong")
        compose.onNodeWithText("Entrar").performClick()
        awaitText("Correo o contraseña incorrectos")
        assertNull(sessionUser)

        compose.onNodeWithText("Contraseña").performTextReplacement("ab12!!")
        compose.onNodeWithText("Entrar").performClick()
        awaitText("WASENDER APP")
        compose.onNodeWithText("Amigo").assertExists()
        assertEquals(ana.correo, sessionUser?.correo)
        assertTrue(ana.correo in portal.purchaseChecks)
    }

    @Test
    fun registerShowsARefusalThenCreatesTheAccountAndOpensFeed() {
        start()
        compose.onNodeWithText("Crear cuenta").performClick()
        listOf("Nombre" to "Luis", "Segundo nombre" to "Alberto", "Apellido paterno" to "Pérez",
            "Apellido materno" to "Gil", "Correo" to ana.correo, "Contraseña" to "xy34$$", "WhatsApp" to "555"
        ).forEach { (label, value) -> compose.onNodeWithText(label).performTextInput(value) }
        compose.onNodeWithText("Registrar").performScrollTo().performClick()
        awaitText("El correo ya está registrado")

        compose.onNodeWithText(ana.correo).performTextReplacement("luis@correo.example")
        compose.onNodeWithText("Registrar").performScrollTo().performClick()
        awaitText("WASENDER APP")
        assertEquals("Alberto", portal.data.users.last().user.segundoNombre)
        assertEquals("luis@correo.example", sessionUser?.correo)

        // Back on the form later, the earlier success does not send it to the feed again.
        logOutFromMenuLandsHome()
        compose.onNodeWithText("Crear cuenta").performClick()
        compose.onNodeWithText("Segundo nombre").assertExists()
    }

    @Test
    fun logoutClearsSessionAndOneSignalUserAndSendsHome() {
        start(session = ana)
        awaitText("WASENDER APP")
        compose.onNodeWithText("Mis Compras").assertDoesNotExist()
        logOutFromMenuLandsHome()
        assertNull(sessionUser)
        compose.onNodeWithText("Iniciar Sesión").assertExists()
        compose.onNodeWithText("Registrarse").assertExists()
        compose.onNodeWithText("Cerrar Sesión").assertDoesNotExist()
    }
}
