/*
 * Wraps an injected Ktor HttpClient to call the portal's PHP endpoints. Five GET calls list public
 * or private PDFs, videos and social networks, checkPurchases queries purchases by email, and
 * login and register post request objects. Every call except checkPurchases works the same way: it
 * logs the URL, reads the whole body as text for printing, checks the HTTP status, and only then
 * decodes the body into the declared return type. Those calls turn any Exception into an error
 * value whose message prefix names the stage that failed, while checkPurchases lets its exceptions
 * reach the caller. The only shared state is the two URL roots, which are fixed when the object is
 * built.
 */
package org.example.project.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import org.example.project.data.model.ApiResponse
import org.example.project.data.model.LoginRequest
import org.example.project.data.model.PdfResponse
import org.example.project.data.model.PurchaseCheckResponse
import org.example.project.data.model.RedSocialResponse
import org.example.project.data.model.RegisterRequest
import org.example.project.data.model.User
import org.example.project.data.model.VideoResponse

/**
 * Keeps no mutable state besides the client it is given, so whatever plugins that client was built
 * with decide whether setBody and body() can handle the model types.
 */
class ApiService(private val client: HttpClient) {
    /**
     * baseUrl already ends in "/api", but newApiBaseUrl does not, so the file endpoints add
     * "/api/" themselves. Both roots lead to the same path on the same host, which the JVM
     * system property portal.url replaces when set.
     */
    private val baseUrl = System.getProperty("portal.url", "https://www.media-portal.example") + "/api"

    // URL base para las APIs de archivos
    private val newApiBaseUrl = System.getProperty("portal.url", "https://www.media-portal.example")

    // Método para obtener PDFs públicos
    suspend fun getPdfsPublicos(): PdfResponse {
        // There are three failure cases, each with its own message prefix. A non-2xx status gives
        // "Error del servidor", a 2xx body that does not fit PdfResponse gives "Error al
        // procesar", and any other exception gives "Error de conexión". All three return status
        // "error" with an empty pdfs list.
        try {
            // With portal.url set to a host H, this requests H/api/get_pdfs_publicos.php, the same
            // path prefix that baseUrl gives login and register.
            val url = "$newApiBaseUrl/api/get_pdfs_publicos.php"
            println("API: Obteniendo PDFs públicos de $url")

            // A network failure or timeout thrown here skips the status check and lands in the
            // outer catch, which gives the "Error de conexión" message.
            val response = client.get(url) {
                method = HttpMethod.Get
            }

            println("API: Código de estado de respuesta PDFs: ${response.status.value}")
            // The body is read before the status check so that both error and success bodies are
            // printed. For a non-2xx reply, this log is the only place the server's own
            // explanation appears, because the returned message carries only the status
            // description.
            val responseText = response.bodyAsText()
            println("API: Respuesta del servidor PDFs: $responseText")

            // isSuccess covers codes 200 through 299. A 404, for example, gives the message "Error
            // del servidor: Not Found", taken from the status description and not from the body.
            if (!response.status.isSuccess()) {
                println("Error HTTP ${response.status.value} al obtener PDFs: $responseText")
                return PdfResponse(
                    status = "error",
                    pdfs = emptyList(),
                    message = "Error del servidor: ${response.status.description}"
                )
            } else {
                try {
                    // The type argument of body() is inferred from the declared return type, so
                    // the payload must fit PdfResponse. A 2xx reply whose own status field says
                    // error is returned as decoded, not converted here.
                    return response.body()
                } catch (e: Exception) {
                    println("Error al deserializar la respuesta de PDFs: ${e.message}")
                    return PdfResponse(
                        status = "error",
                        pdfs = emptyList(),
                        message = "Error al procesar la respuesta: ${e.message}"
                    )
                }
            }
        } catch (e: Exception) {
            println("Excepción al obtener PDFs: ${e.message}")
            e.printStackTrace()
            return PdfResponse(
                status = "error",
                pdfs = emptyList(),
                message = "Error de conexión: ${e.message}"
            )
        }
    }

    // Método para obtener videos públicos
    suspend fun getVideosPublicos(): VideoResponse {
        // This follows the same three-way error mapping as getPdfsPublicos, filling videos instead
        // of pdfs.
        try {
            val url = "$newApiBaseUrl/api/get_videos_publicos.php"
            println("API: Obteniendo videos públicos de $url")

            val response = client.get(url) {
                method = HttpMethod.Get
            }

            println("API: Código de estado de respuesta videos: ${response.status.value}")
            val responseText = response.bodyAsText()
            println("API: Respuesta del servidor videos: $responseText")

            if (!response.status.isSuccess()) {
                println("Error HTTP ${response.status.value} al obtener videos: $responseText")
                return VideoResponse(
                    status = "error",
                    videos = emptyList(),
                    message = "Error del servidor: ${response.status.description}"
                )
            } else {
                try {
                    return response.body()
                } catch (e: Exception) {
                    println("Error al deserializar la respuesta de videos: ${e.message}")
                    return VideoResponse(
                        status = "error",
                        videos = emptyList(),
                        message = "Error al procesar la respuesta: ${e.message}"
                    )
                }
            }
        } catch (e: Exception) {
            println("Excepción al obtener videos: ${e.message}")
            e.printStackTrace()
            return VideoResponse(
                status = "error",
                videos = emptyList(),
                message = "Error de conexión: ${e.message}"
            )
        }
    }

    // Método para obtener videos privados
    suspend fun getVideosPrivados(): VideoResponse {
        // Uses the same three-way error mapping as getVideosPublicos, with "videos privados" in
        // each log line so the two calls can be told apart in the console.
        try {
            val url = "$newApiBaseUrl/api/get_videos_privados.php"
            println("API: Obteniendo videos privados de $url")

            val response = client.get(url) {
                method = HttpMethod.Get
            }

            println("API: Código de estado de respuesta videos privados: ${response.status.value}")
            val responseText = response.bodyAsText()
            println("API: Respuesta del servidor videos privados: $responseText")

            // A rejected request such as a 401 or 403 is reported like any other non-2xx status,
            // as an empty videos list with the status description.
            if (!response.status.isSuccess()) {
                println("Error HTTP ${response.status.value} al obtener videos privados: $responseText")
                return VideoResponse(
                    status = "error",
                    videos = emptyList(),
                    message = "Error del servidor: ${response.status.description}"
                )
            } else {
                try {
                    return response.body()
                } catch (e: Exception) {
                    println("Error al deserializar la respuesta de videos privados: ${e.message}")
                    return VideoResponse(
                        status = "error",
                        videos = emptyList(),
                        message = "Error al procesar la respuesta: ${e.message}"
                    )
                }
            }
        } catch (e: Exception) {
            println("Excepción al obtener videos privados: ${e.message}")
            e.printStackTrace()
            return VideoResponse(
                status = "error",
                videos = emptyList(),
                message = "Error de conexión: ${e.message}"
            )
        }
    }

    // Método para obtener PDFs privados
    suspend fun getPdfsPrivados(): PdfResponse {
        // Mirrors getPdfsPublicos step for step, differing only in the script name and the log
        // labels. A change to the error mapping there must be repeated here and in the other
        // listing calls to keep callers' handling consistent.
        try {
            val url = "$newApiBaseUrl/api/get_pdfs_privados.php"
            println("API: Obteniendo PDFs privados de $url")

            val response = client.get(url) {
                method = HttpMethod.Get
            }

            println("API: Código de estado de respuesta PDFs privados: ${response.status.value}")
            val responseText = response.bodyAsText()
            println("API: Respuesta del servidor PDFs privados: $responseText")

            if (!response.status.isSuccess()) {
                println("Error HTTP ${response.status.value} al obtener PDFs privados: $responseText")
                return PdfResponse(
                    status = "error",
                    pdfs = emptyList(),
                    message = "Error del servidor: ${response.status.description}"
                )
            } else {
                try {
                    return response.body()
                } catch (e: Exception) {
                    println("Error al deserializar la respuesta de PDFs privados: ${e.message}")
                    return PdfResponse(
                        status = "error",
                        pdfs = emptyList(),
                        message = "Error al procesar la respuesta: ${e.message}"
                    )
                }
            }
        } catch (e: Exception) {
            println("Excepción al obtener PDFs privados: ${e.message}")
            e.printStackTrace()
            return PdfResponse(
                status = "error",
                pdfs = emptyList(),
                message = "Error de conexión: ${e.message}"
            )
        }
    }

    // Método para obtener redes sociales privadas
    suspend fun getRedesSocialesPrivadas(): RedSocialResponse {
        // This follows the same error mapping, returning an empty redes list on any failure.
        try {
            val url = "$newApiBaseUrl/api/get_redes_sociales_privadas.php"
            println("API: Obteniendo redes sociales privadas de $url")

            val response = client.get(url) {
                method = HttpMethod.Get
            }

            println("API: Código de estado de respuesta redes sociales: ${response.status.value}")
            val responseText = response.bodyAsText()
            println("API: Respuesta del servidor redes sociales: $responseText")

            if (!response.status.isSuccess()) {
                println("Error HTTP ${response.status.value} al obtener redes sociales: $responseText")
                return RedSocialResponse(
                    status = "error",
                    redes = emptyList(),
                    message = "Error del servidor: ${response.status.description}"
                )
            } else {
                try {
                    return response.body()
                } catch (e: Exception) {
                    println("Error al deserializar la respuesta de redes sociales: ${e.message}")
                    return RedSocialResponse(
                        status = "error",
                        redes = emptyList(),
                        message = "Error al procesar la respuesta: ${e.message}"
                    )
                }
            }
        } catch (e: Exception) {
            println("Excepción al obtener redes sociales: ${e.message}")
            e.printStackTrace()
            return RedSocialResponse(
                status = "error",
                redes = emptyList(),
                message = "Error de conexión: ${e.message}"
            )
        }
    }

    /**
     * Makes no status check and has no try/catch. An error reply is handed straight to body(), and
     * any exception from the request or from decoding propagates to the caller.
     */
    suspend fun checkPurchases(email: String): PurchaseCheckResponse {
        // The logged URL shows the email as given, while parameter() below adds it as a query
        // parameter that the request builder encodes.
        println("API: Verificando compras en $baseUrl/verificar.php?email=$email")
        return client.get("$baseUrl/verificar.php") {
            parameter("email", email)
        }.body()
    }

    /**
     * Returns a failed ApiResponse instead of throwing. Those error values set only success and
     * message, so the other parameters of ApiResponse must have defaults, and those defaults are
     * what callers see.
     */
    suspend fun login(request: LoginRequest): ApiResponse<User> {
        try {
            println("API: Intentando login en $baseUrl/login.php")
            // Serializing LoginRequest happens inside this call. If it fails, the outer catch
            // reports it with the "Error de conexión" prefix, even though no connection was
            // attempted.
            val response = client.post("$baseUrl/login.php") {
                contentType(ContentType.Application.Json)
                setBody(request)
                accept(ContentType.Application.Json)
            }

            println("API: Código de estado de respuesta: ${response.status.value}")
            val responseText = response.bodyAsText()
            println("API: Respuesta del servidor: $responseText")

            // Verificar el código de estado HTTP
            if (!response.status.isSuccess()) {
                // Prints the code and the body, but the returned message keeps only the
                // description, for example "Error del servidor: Unauthorized" for a 401.
                println("Error HTTP ${response.status.value}: $responseText")
                return ApiResponse(
                    success = false,
                    message = "Error del servidor: ${response.status.description}"
                )
            }

            // Intentar deserializar la respuesta
            return try {
                // The decoded ApiResponse is returned whatever its success flag says, so a 200
                // reply carrying success false stays a failure with the server's own message.
                response.body()
            } catch (e: Exception) {
                println("Error al deserializar la respuesta: ${e.message}")
                ApiResponse(
                    success = false,
                    message = "Error al procesar la respuesta del servidor: ${e.message}"
                )
            }
        } catch (e: Exception) {
            // Reached for exceptions from sending the request or reading the body text.
            // Deserialization errors never get here, because the inner try catches them first.
            println("Excepción al realizar la solicitud: ${e.message}")
            e.printStackTrace()
            return ApiResponse(
                success = false,
                message = "Error de conexión: ${e.message}"
            )
        }
    }

    /**
     * Has the same structure as login, posting RegisterRequest to register.php. The only
     * difference is that the status code is not printed before the body.
     */
    suspend fun register(request: RegisterRequest): ApiResponse<User> {
        try {
            println("API: Intentando registro en $baseUrl/register.php")
            val response = client.post("$baseUrl/register.php") {
                contentType(ContentType.Application.Json)
                setBody(request)
                accept(ContentType.Application.Json)
            }

            // Because the body is read before the status check, a failure while reading it is
            // classed as a connection error, not a server error.
            val responseText = response.bodyAsText()
            println("API: Respuesta del servidor para registro: $responseText")

            // Verificar el código de estado HTTP
            if (!response.status.isSuccess()) {
                println("Error HTTP ${response.status.value}: $responseText")
                return ApiResponse(
                    success = false,
                    message = "Error del servidor: ${response.status.description}"
                )
            }

            // Intentar deserializar la respuesta
            return try {
                response.body()
            } catch (e: Exception) {
                println("Error al deserializar la respuesta de registro: ${e.message}")
                ApiResponse(
                    success = false,
                    message = "Error al procesar la respuesta del servidor: ${e.message}"
                )
            }
        } catch (e: Exception) {
            println("Excepción al realizar la solicitud de registro: ${e.message}")
            e.printStackTrace()
            return ApiResponse(
                success = false,
                message = "Error de conexión: ${e.message}"
            )
        }
    }
}
