/*
 * Checks the data layer without the UI: each network test builds a UserRepository aimed at a
 * chosen URL and asserts the status and message prefix that come back in place of an exception,
 * while the last test checks that RegisterViewModel rejects a weak password on its own.
 */
package org.example.project

import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.example.project.data.model.LoginRequest
import org.example.project.data.repository.UserRepository
import org.example.project.ui.screens.RegisterState
import org.example.project.ui.screens.RegisterViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DataLayerTest : AppTestBase() {
    /**
     * The property is set before the repository is built, so the repository made here is the one
     * meant to use url.
     */
    private fun repositoryAt(url: String): UserRepository {
        System.setProperty("portal.url", url)
        return UserRepository()
    }

    /**
     * Binds a free port and closes it at once, so calls to the returned URL find nothing listening
     * there.
     */
    private fun closedPortUrl() = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }

    @Test
    fun apiServiceMapsEachFailureToItsMessage() = runBlocking {
        // Unknown paths answer 404.
        val notFound = repositoryAt(portal.url + "/missing").apiService
        assertTrue(notFound.getPdfsPublicos().message!!.startsWith("Error del servidor"))
        assertTrue(notFound.login(LoginRequest("a", "b")).message.startsWith("Error del servidor"))

        // The body has a status but no list, so decoding it fails.
        val malformed = repositoryAt(serve("{\"status\":\"success\"}")).apiService.getVideosPublicos()
        assertEquals("error", malformed.status)
        assertTrue(malformed.message!!.startsWith("Error al procesar la respuesta"))

        val offline = repositoryAt(closedPortUrl()).apiService.getRedesSocialesPrivadas()
        assertEquals("error", offline.status)
        assertTrue(offline.message!!.startsWith("Error de conexión"))
    }

    @Test
    fun purchaseCheckAnswersErrorWhenTheCallFails() = runBlocking {
        val response = repositoryAt(closedPortUrl()).checkPurchases(ana.correo)
        assertEquals("error", response.status)
        assertFalse(response.has_successful_payment)
    }

    @Test
    fun registerRefusesAWeakPasswordBeforeAnyRequest() {
        val viewModel = RegisterViewModel(context)
        // abc123 has letters and digits but no symbol, so the view model sets Error before any
        // request is sent.
        viewModel.register("Luis", "", "Pérez", "Gil", "luis@correo.example", "abc123", "555")
        assertEquals(
            RegisterState.Error("La contraseña debe contener al menos 2 símbolos, 2 letras y 2 números"),
            viewModel.registerState.value
        )
    }
}
