/*
 * Stand-in for the portal's HTTP API, which can't be reached here: a small in-process server on
 * 127.0.0.1 (a free port) answering the paths that ApiService calls with the JSON its models
 * decode. It holds only what its caller gives it (tests add their own; the app's start loads
 * stubs/portal-data.json). A purchase exists only when a test calls recordPayment.
 * The app is pointed at it with the JVM system property portal.url.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.example.project.data.model.ApiResponse
import org.example.project.data.model.LoginRequest
import org.example.project.data.model.Pdf
import org.example.project.data.model.PdfResponse
import org.example.project.data.model.PurchaseCheckResponse
import org.example.project.data.model.RedSocial
import org.example.project.data.model.RedSocialResponse
import org.example.project.data.model.RegisterRequest
import org.example.project.data.model.User
import org.example.project.data.model.Video
import org.example.project.data.model.VideoResponse

@Serializable
data class PortalUser(val user: User, val password: String)

@Serializable
data class PortalData(
    val users: MutableList<PortalUser> = mutableListOf(),
    val pdfsPublicos: MutableList<Pdf> = mutableListOf(),
    val pdfsPrivados: MutableList<Pdf> = mutableListOf(),
    val videosPublicos: MutableList<Video> = mutableListOf(),
    val videosPrivados: MutableList<Video> = mutableListOf(),
    val redes: MutableList<RedSocial> = mutableListOf()
)

class PortalStub(val data: PortalData = PortalData()) {
    private val json = Json { ignoreUnknownKeys = true }
    private val payments = mutableMapOf<String, Int>()
    /** Addresses asked about at verificar.php, in order. */
    val purchaseChecks = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}"

    init {
        route("login.php") { exchange ->
            val request = json.decodeFromString<LoginRequest>(exchange.body())
            val found = data.users.find { it.user.correo == request.correo && it.password == request.password }
            if (found != null) ApiResponse(true, "Inicio de sesión exitoso", found.user).asJson()
            else ApiResponse<User>(false, "Correo o contraseña incorrectos").asJson()
        }
        route("register.php") { exchange ->
            val r = json.decodeFromString<RegisterRequest>(exchange.body())
            if (data.users.any { it.user.correo == r.correo }) {
                ApiResponse<User>(false, "El correo ya está registrado").asJson()
            } else {
                val user = User(
                    data.users.size + 1, r.nombre, r.segundoNombre, r.apellidoPaterno, r.apellidoMaterno,
                    r.correo, r.whatsapp, UUID.randomUUID().toString()
                )
                data.users += PortalUser(user, r.password)
                ApiResponse(true, "Registro exitoso", user).asJson()
            }
        }
        route("verificar.php") { exchange ->
            val email = exchange.requestURI.rawQuery.orEmpty().split("&")
                .firstOrNull { it.startsWith("email=") }?.let { URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            purchaseChecks += email.orEmpty()
            val count = payments[email] ?: 0
            encode(PurchaseCheckResponse.serializer(), PurchaseCheckResponse("success", count > 0, count))
        }
        route("get_pdfs_publicos.php") { encode(PdfResponse.serializer(), PdfResponse("success", data.pdfsPublicos)) }
        route("get_pdfs_privados.php") { encode(PdfResponse.serializer(), PdfResponse("success", data.pdfsPrivados)) }
        route("get_videos_publicos.php") { encode(VideoResponse.serializer(), VideoResponse("success", data.videosPublicos)) }
        route("get_videos_privados.php") { encode(VideoResponse.serializer(), VideoResponse("success", data.videosPrivados)) }
        route("get_redes_sociales_privadas.php") {
            encode(RedSocialResponse.serializer(), RedSocialResponse("success", data.redes.sortedBy { it.orden }))
        }
        server.start()
    }

    /** Records a successful order for this address; only tests call it. */
    fun recordPayment(email: String) {
        payments[email] = (payments[email] ?: 0) + 1
    }

    fun stop() = server.stop(0)

    private fun route(name: String, answer: (HttpExchange) -> String) {
        server.createContext("/api/$name") { exchange ->
            val body = answer(exchange).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    private fun HttpExchange.body() = requestBody.readBytes().decodeToString()

    private fun <T> encode(serializer: KSerializer<T>, value: T) = json.encodeToString(serializer, value)

    private fun ApiResponse<User>.asJson() = encode(ApiResponse.serializer(User.serializer()), this)

    companion object {
        fun fromFile(file: File) = PortalStub(Json.decodeFromString<PortalData>(file.readText()))
    }
}
