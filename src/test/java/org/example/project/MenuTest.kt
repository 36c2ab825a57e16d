/*
 * Checks the drawer for a purchasing user: every expected row is present, and the row of the
 * current route is drawn bold, moving from Inicio to Mi Perfil after navigation.
 */
package org.example.project

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import org.junit.Assert.assertEquals
import org.junit.Test

class MenuTest : AppTestBase() {
    /**
     * Reads a row's font weight through the GetTextLayoutResult semantics action, which fills the
     * list with the text's layout; single() fails unless exactly one layout comes back.
     */
    private fun weightOf(row: String): FontWeight? {
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(row))
        val layouts = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText(row).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.single().layoutInput.style.fontWeight
    }

    @Test
    fun drawerShowsThisAppsRowsAndMarksTheOpenedRoute() {
        portal.recordPayment(ana.correo)
        start(session = ana.copy(hasPurchases = true))
        compose.onNodeWithContentDescription("Menú").performClick()
        compose.onNodeWithText("Hola, Ana").assertExists()
        compose.onNodeWithText("Cerrar Sesión").assertExists()
        // weightOf fails on a row that can't be scrolled to or found exactly once, so this loop
        // also checks that every row exists.
        listOf("Inicio", "Home", "Mi Perfil", "Recursos", "Tutoriales", "Chatbot", "Alertas", "Mis Compras",
            "Guías ⭐", "Personalización ⭐", "Soporte ⭐").forEach { weightOf(it) }
        assertEquals(FontWeight.Bold, weightOf("Inicio"))

        compose.onNodeWithText("Mi Perfil").performClick()
        compose.waitForIdle()
        // Navigating closes the drawer, yet weightOf below still finds its rows.
        compose.onNodeWithText("Hola, Ana").assertIsNotDisplayed()
        compose.onNodeWithText("Correo: ${ana.correo}").assertExists()
        assertEquals(FontWeight.Bold, weightOf("Mi Perfil"))
        assertEquals(FontWeight.Normal, weightOf("Inicio"))
    }
}
