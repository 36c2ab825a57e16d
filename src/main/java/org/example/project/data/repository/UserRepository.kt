/*
 * Builds one shared Ktor client for JSON over HTTP and passes it to ApiService, through which
 * every login, registration and purchase-check call goes. Each public suspend method switches to
 * Dispatchers.IO, delegates to apiService, prints the result, and turns any caught Exception into
 * a failure value of its own return type. Callers therefore check success or status fields instead
 * of catching. The client lives as long as this repository, and close() ends it, so it belongs
 * after the last call.
 */
package org.example.project.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.example.project.data.api.ApiService
import org.example.project.data.model.ApiResponse
import org.example.project.data.model.LoginRequest
import org.example.project.data.model.PurchaseCheckResponse
import org.example.project.data.model.RegisterRequest
import org.example.project.data.model.User

class UserRepository {

    // Cliente HTTP compartido con configuración para debugging
    private val client = HttpClient(Android) {
        // ignoreUnknownKeys tolerates extra server fields, coerceInputValues swaps nulls or
        // unknown enum values for defaults in non-null fields that have them, isLenient accepts
        // loosely formatted JSON, and encodeDefaults sends default-valued fields in request
        // bodies.
        install(ContentNegotiation) {
            json(Json {
                prettyPrint = true
                isLenient = true
                ignoreUnknownKeys = true
                encodeDefaults = true
                coerceInputValues = true
            })
        }

        // Habilitar logging para depuración (sin cuerpos, que pueden llevar contraseñas)
        install(Logging) {
            // HEADERS prints request and response lines and headers but no bodies.
            level = LogLevel.HEADERS
        }

        // Configurar timeouts
        install(HttpTimeout) {
            // All three limits are 30000 ms, i.e. 30 seconds, for the whole request, for
            // connecting and for socket inactivity.
            requestTimeoutMillis = 30000L
            connectTimeoutMillis = 30000L
            socketTimeoutMillis = 30000L
        }

        // Configurar headers por defecto
        install(DefaultRequest) {
            contentType(ContentType.Application.Json)
            accept(ContentType.Application.Json)
        }

        // Configuración de manejo de respuestas para depuración
        HttpResponseValidator {
            validateResponse { response ->
                println("VALIDACIÓN: Respuesta recibida con código ${response.status.value}")
            }

            // After this handler logs, Ktor rethrows the exception, so it still lands in the catch
            // blocks of the repository methods below.
            handleResponseExceptionWithRequest { exception, request ->
                println("EXCEPCIÓN: Error al procesar la respuesta para ${request.url}: ${exception.message}")
                exception.printStackTrace()
            }
        }

        // Engine specific configurations
        engine {
            // Engine-level timeouts in milliseconds, set to the same 30 seconds as HttpTimeout.
            connectTimeout = 30_000
            socketTimeout = 30_000
        }

        // No lanzar excepciones por códigos de estado que no sean 2xx
        expectSuccess = false
    }

    /**
     * Shares the client above, and calling it directly skips the IO dispatcher switch and the
     * exception-to-response conversion done here.
     */
    val apiService = ApiService(client)

    // Libera el cliente HTTP cuando su dueño ya no lo usa
    fun close() = client.close()

    // Función para iniciar sesión con manejo de errores
    suspend fun login(correo: String, password: String): ApiResponse<User> = withContext(Dispatchers.IO) {
        // Any Exception becomes a failed ApiResponse with data = null, so callers branch on
        // success instead of catching.
        try {
            println("REPO: Iniciando login para $correo")
            val request = LoginRequest(correo, password)
            println("REPO: Enviando solicitud de login...")

            // return@withContext is needed because a bare return would try to leave login itself
            // from inside the lambda.
            val response = apiService.login(request)
            println("REPO: Respuesta de login recibida: $response")
            return@withContext response
        } catch (e: Exception) {
            println("REPO: Error en login: ${e.message}")
            println("REPO: Tipo de excepción: ${e.javaClass.simpleName}")
            e.printStackTrace()
            // A failure with a null message gives "Error: Desconocido", and data is always null on
            // this path.
            return@withContext ApiResponse(
                success = false,
                message = "Error: ${e.message ?: "Desconocido"}",
                data = null
            )
        }
    }

    // Función para registrar un nuevo usuario con manejo de errores
    suspend fun register(
        nombre: String,
        segundoNombre: String,
        apellidoPaterno: String,
        apellidoMaterno: String,
        correo: String,
        password: String,
        whatsapp: String
    ): ApiResponse<User> = withContext(Dispatchers.IO) {
        try {
            println("REPO: Iniciando registro para $correo")
            val request = RegisterRequest(
                nombre = nombre,
                segundoNombre = segundoNombre,
                apellidoPaterno = apellidoPaterno,
                apellidoMaterno = apellidoMaterno,
                correo = correo,
                password = password,
                whatsapp = whatsapp
            )

            // A server error reply is returned as-is, and only a thrown Exception reaches the
            // catch below.
            val response = apiService.register(request)
            println("REPO: Respuesta de registro recibida: $response")
            return@withContext response
        } catch (e: Exception) {
            println("REPO: Error en registro: ${e.message}")
            e.printStackTrace()
            return@withContext ApiResponse(
                success = false,
                message = "Error: ${e.message ?: "Desconocido"}",
                data = null
            )
        }
    }

    // Función para verificar las compras de un cliente con manejo de errores
    suspend fun checkPurchases(correo: String): PurchaseCheckResponse = withContext(Dispatchers.IO) {
        try {
            println("COMPRAS REPO: Verificando compras para $correo")
            // The response fields read in the next log line must exist on PurchaseCheckResponse,
            // or this does not compile.
            val response = apiService.checkPurchases(correo)
            println("COMPRAS REPO: Respuesta recibida: status=${response.status}, " +
                    "has_payment=${response.has_successful_payment}, count=${response.successful_order_count}")
            return@withContext response
        } catch (e: Exception) {
            println("COMPRAS REPO: Error al verificar compras: ${e.message}")
            e.printStackTrace()
            // The fallback says "no successful payment, 0 orders", so callers must read status
            // "error" to tell a failed check from a customer with no purchases.
            return@withContext PurchaseCheckResponse(
                status = "error",
                has_successful_payment = false,
                successful_order_count = 0
            )
        }
    }

    // Función adicional para probar con correos específicos
    suspend fun testPurchaseVerification() {
        // Every address is checked in order, one request at a time on the shared client.
        val testEmails = listOf(
            "cliente1@tienda.example",
            "cliente2@tienda.example",
            "test@example.com",
            "comprador@tienda.example",
            "demo@correo.example"
        )

        println("PRUEBA: Iniciando pruebas de verificación de compras")

        for (email in testEmails) {
            println("\nPRUEBA: Verificando compras para: $email")
            // checkPurchases turns an Exception into an "error" result instead of throwing it, so
            // a failing address does not stop the loop.
            val response = checkPurchases(email)
            println("PRUEBA: Resultado para $email: status=${response.status}, " +
                    "has_payment=${response.has_successful_payment}, count=${response.successful_order_count}")
        }
    }
}
