package org.example.project.ui.screens

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import org.example.project.data.api.ApiService
import org.example.project.data.repository.UserRepository
import org.example.project.util.NotificationManager
import org.example.project.util.SessionManager

class MainViewModel(private val context: Context) : ViewModel() {
    private val sessionManager = SessionManager(context)
    private val userRepository = UserRepository()
    private val notificationManager = NotificationManager(context)
    
    // Inicializar el cliente HTTP directamente
    private val httpClient = HttpClient(Android) {
        install(ContentNegotiation) {
            // ignoreUnknownKeys lets the server add fields without breaking parsing.
            // coerceInputValues makes a null or unknown enum value fall back to the property's
            // default, where there is one. prettyPrint and encodeDefaults affect only bodies this
            // client sends.
            json(Json {
                prettyPrint = true
                isLenient = true
                ignoreUnknownKeys = true
                encodeDefaults = true
                coerceInputValues = true
            })
        }
        // LogLevel.ALL logs headers and bodies of every request and response, including those
        // carrying the user's email.
        install(Logging) {
            level = LogLevel.ALL
        }
    }
    
    // Crear directamente el ApiService con el cliente inicializado
    private val apiService = ApiService(httpClient)
    
    /**
     * The state stays Loading until sessionManager.userFlow emits its first value.
     */
    private val _userState = MutableStateFlow<UserState>(UserState.Loading)
    val userState: StateFlow<UserState> = _userState

    // Exponer el estado de notificaciones
    val notificationsEnabled: StateFlow<Boolean> = notificationManager.notificationsEnabled
    
    // Mensaje de bienvenida específico para el tipo de usuario
    private val _welcomeMessage = MutableStateFlow("Bienvenido a Wasender")
    val welcomeMessage: StateFlow<String> = _welcomeMessage

    // Estados para los PDFs, videos y redes sociales
    private val _pdfsState = MutableStateFlow<PdfsState>(PdfsState.Loading)
    val pdfsState: StateFlow<PdfsState> = _pdfsState
    
    private val _pdfsPrivadosState = MutableStateFlow<PdfsState>(PdfsState.Loading)
    val pdfsPrivadosState: StateFlow<PdfsState> = _pdfsPrivadosState
    
    private val _videosState = MutableStateFlow<VideosState>(VideosState.Loading)
    val videosState: StateFlow<VideosState> = _videosState
    
    private val _videosPrivadosState = MutableStateFlow<VideosState>(VideosState.Loading)
    val videosPrivadosState: StateFlow<VideosState> = _videosPrivadosState
    
    private val _redesSocialesState = MutableStateFlow<RedesSocialesState>(RedesSocialesState.Loading)
    val redesSocialesState: StateFlow<RedesSocialesState> = _redesSocialesState
    
    /**
     * The session check and the notification permission check start before the tag listener below
     * is launched.
     */
    init {
        println("MAIN: Inicializando MainViewModel")
        checkUserSession()
        notificationManager.checkNotificationPermission()
        
        // Configurar listeners para cambios en el estado del usuario
        viewModelScope.launch {
            // StateFlow gives a new collector its current value first, so launching this after
            // checkUserSession misses no state. Values equal to the current one are not
            // re-emitted, so an unchanged state does not resend the tag.
            userState.collectLatest { state ->
                if (state is UserState.LoggedIn) {
                    // Actualizar el tag con el tipo de usuario cuando cambie el estado
                    notificationManager.updateUserTypeTag(state.user.hasPurchases)
                }
            }
        }
    }
    
    /**
     * Carga la lista de PDFs públicos disponibles
     */
    fun loadPdfsPublicos() {
        viewModelScope.launch {
            // Loading is set before the request so the screen drops a previous Success or Error.
            // Repeated calls run in parallel, and whichever finishes last sets the final state.
            _pdfsState.value = PdfsState.Loading
            try {
                println("MAIN: Cargando PDFs públicos")
                val response = apiService.getPdfsPublicos()
                
                // Only the exact status "success" counts as success. Any other value, including a
                // different letter case, becomes an Error.
                if (response.status == "success") {
                    println("MAIN: PDFs públicos cargados con éxito, cantidad: ${response.pdfs.size}")
                    _pdfsState.value = PdfsState.Success(response.pdfs)
                } else {
                    println("MAIN: Error al cargar PDFs públicos: ${response.message}")
                    // The server message is shown when present, and this fixed text is used when
                    // it is null.
                    _pdfsState.value = PdfsState.Error(response.message ?: "Error al cargar los recursos")
                }
            } catch (e: Exception) {
                println("MAIN: Excepción al cargar PDFs públicos: ${e.message}")
                e.printStackTrace()
                // Exceptions thrown by the request or by JSON decoding both end up as this
                // connection error.
                _pdfsState.value = PdfsState.Error("Error de conexión: ${e.message}")
            }
        }
    }
    
    /**
     * Carga la lista de PDFs privados (guías) disponibles
     */
    fun loadPdfsPrivados() {
        // Same sequence as loadPdfsPublicos, writing only _pdfsPrivadosState.
        viewModelScope.launch {
            _pdfsPrivadosState.value = PdfsState.Loading
            try {
                println("MAIN: Cargando PDFs privados (guías)")
                val response = apiService.getPdfsPrivados()
                
                if (response.status == "success") {
                    println("MAIN: PDFs privados cargados con éxito, cantidad: ${response.pdfs.size}")
                    _pdfsPrivadosState.value = PdfsState.Success(response.pdfs)
                } else {
                    println("MAIN: Error al cargar PDFs privados: ${response.message}")
                    _pdfsPrivadosState.value = PdfsState.Error(response.message ?: "Error al cargar las guías")
                }
            } catch (e: Exception) {
                println("MAIN: Excepción al cargar PDFs privados: ${e.message}")
                e.printStackTrace()
                _pdfsPrivadosState.value = PdfsState.Error("Error de conexión: ${e.message}")
            }
        }
    }
    
    /**
     * Carga la lista de videos públicos disponibles
     */
    fun loadVideosPublicos() {
        // Same sequence as loadPdfsPublicos, writing only _videosState.
        viewModelScope.launch {
            _videosState.value = VideosState.Loading
            try {
                println("MAIN: Cargando videos públicos")
                val response = apiService.getVideosPublicos()
                
                if (response.status == "success") {
                    println("MAIN: Videos públicos cargados con éxito, cantidad: ${response.videos.size}")
                    _videosState.value = VideosState.Success(response.videos)
                } else {
                    println("MAIN: Error al cargar videos públicos: ${response.message}")
                    _videosState.value = VideosState.Error(response.message ?: "Error al cargar los tutoriales")
                }
            } catch (e: Exception) {
                println("MAIN: Excepción al cargar videos públicos: ${e.message}")
                e.printStackTrace()
                _videosState.value = VideosState.Error("Error de conexión: ${e.message}")
            }
        }
    }
    
    /**
     * Carga la lista de videos privados (personalización) disponibles
     */
    fun loadVideosPrivados() {
        // Same sequence as loadPdfsPublicos, writing only _videosPrivadosState.
        viewModelScope.launch {
            _videosPrivadosState.value = VideosState.Loading
            try {
                println("MAIN: Cargando videos privados")
                val response = apiService.getVideosPrivados()
                
                if (response.status == "success") {
                    println("MAIN: Videos privados cargados con éxito, cantidad: ${response.videos.size}")
                    _videosPrivadosState.value = VideosState.Success(response.videos)
                } else {
                    println("MAIN: Error al cargar videos privados: ${response.message}")
                    _videosPrivadosState.value = VideosState.Error(response.message ?: "Error al cargar los videos de personalización")
                }
            } catch (e: Exception) {
                println("MAIN: Excepción al cargar videos privados: ${e.message}")
                e.printStackTrace()
                _videosPrivadosState.value = VideosState.Error("Error de conexión: ${e.message}")
            }
        }
    }
    
    /**
     * Carga la lista de redes sociales privadas disponibles
     */
    fun loadRedesSocialesPrivadas() {
        // Same sequence as loadPdfsPublicos, writing only _redesSocialesState.
        viewModelScope.launch {
            _redesSocialesState.value = RedesSocialesState.Loading
            try {
                println("MAIN: Cargando redes sociales privadas")
                val response = apiService.getRedesSocialesPrivadas()
                
                if (response.status == "success") {
                    println("MAIN: Redes sociales privadas cargadas con éxito, cantidad: ${response.redes.size}")
                    _redesSocialesState.value = RedesSocialesState.Success(response.redes)
                } else {
                    println("MAIN: Error al cargar redes sociales privadas: ${response.message}")
                    _redesSocialesState.value = RedesSocialesState.Error(response.message ?: "Error al cargar las redes sociales")
                }
            } catch (e: Exception) {
                println("MAIN: Excepción al cargar redes sociales privadas: ${e.message}")
                e.printStackTrace()
                _redesSocialesState.value = RedesSocialesState.Error("Error de conexión: ${e.message}")
            }
        }
    }
    
    private fun checkUserSession() {
        viewModelScope.launch {
            println("MAIN: Verificando sesión de usuario")
            // collectLatest cancels the handling of a user when a newer value arrives, but the
            // purchase check runs in its own coroutine and is not cancelled with it. Every
            // changed user renews the session and starts another check; the renewal's own
            // re-emission of the same user is skipped, so it does not renew again.
            sessionManager.userFlow.distinctUntilChanged().collectLatest { user ->
                if (user != null) {
                    println("MAIN: Usuario encontrado en sesión: ${user.correo}, hasPurchases=${user.hasPurchases}")
                    _userState.value = UserState.LoggedIn(user)
                    
                    // Renovar la sesión al entrar
                    sessionManager.renewSession()
                    
                    // Mensaje específico según tipo de usuario
                    if (user.hasPurchases) {
                        _welcomeMessage.value = "Bienvenido a la familia wasender"
                        println("MAIN: Establecido mensaje para usuario con compras")
                    } else {
                        _welcomeMessage.value = "Bienvenido Amigo"
                        println("MAIN: Establecido mensaje para usuario sin compras")
                    }
                    
                    // Verificar compras
                    checkUserPurchases(user.correo)
                } else {
                    println("MAIN: No hay usuario en sesión")
                    // A missing session also resets the welcome text, so a previous user's message
                    // is not kept after logout.
                    _userState.value = UserState.NotLoggedIn
                    _welcomeMessage.value = "Bienvenido a Wasender"
                }
            }
        }
    }
    
    /**
     * Verifica si el usuario tiene compras
     */
    private fun checkUserPurchases(correo: String) {
        viewModelScope.launch {
            try {
                println("MAIN: Iniciando verificación de compras para ${correo}")
                val response = userRepository.checkPurchases(correo)
                
                // Log detallado de la respuesta
                println("MAIN: Respuesta de verificación de compras: status=${response.status}, has_payment=${response.has_successful_payment}, count=${response.successful_order_count}")
                
                // This reads the user from the state when the response arrives and keeps it only if
                // it is the one whose email was sent. A logout, or another user's login, that lands
                // mid-request is therefore not overwritten.
                val currentUser = (_userState.value as? UserState.LoggedIn)?.user?.takeIf { it.correo == correo }
                
                // If the state is no longer LoggedIn for that email (for example NotLoggedIn after
                // logout), the response is discarded and nothing is saved.
                if (currentUser == null) {
                    println("MAIN: No se pudo obtener el usuario actual para actualizar el estado")
                    return@launch
                }
                
                // Si la respuesta es exitosa, actualizar el estado
                if (response.status == "success") {
                    // Actualizar las características del usuario basadas en la respuesta
                    if (response.has_successful_payment) {
                        // Si ya tiene compras registradas, actualizar mensaje de bienvenida
                        _welcomeMessage.value = "Bienvenido a la familia wasender"
                        println("MAIN: Mensaje actualizado para usuario con compras")
                        
                        // Si el usuario no estaba marcado como que tenía compras, actualizarlo
                        if (!currentUser.hasPurchases) {
                            val updatedUser = currentUser.copy(hasPurchases = true)
                            sessionManager.saveUser(updatedUser)
                            _userState.value = UserState.LoggedIn(updatedUser)
                            println("MAIN: Usuario actualizado con hasPurchases=true")
                        }
                    } else {
                        // Si no tiene compras, pero antes creíamos que sí, corregir
                        _welcomeMessage.value = "Bienvenido Amigo"
                        println("MAIN: Mensaje actualizado para usuario sin compras")
                        
                        if (currentUser.hasPurchases) {
                            val updatedUser = currentUser.copy(hasPurchases = false)
                            sessionManager.saveUser(updatedUser)
                            _userState.value = UserState.LoggedIn(updatedUser)
                            println("MAIN: Usuario actualizado con hasPurchases=false")
                        }
                    }
                } else {
                    // A status other than "success" leaves both the user flag and the welcome
                    // message as set from the session.
                    println("MAIN: Error en la respuesta de verificación de compras: ${response.status}")
                    // Mantener el estado actual
                    println("MAIN: Manteniendo estado actual hasPurchases=${currentUser.hasPurchases}")
                }
            } catch (e: Exception) {
                // Any exception, network or parsing, is only logged. The last known hasPurchases
                // stays in effect and the state is not set to an error.
                println("MAIN: Error al verificar compras: ${e.message}")
                e.printStackTrace()
                
                // Obtener el usuario actual
                val currentUser = (_userState.value as? UserState.LoggedIn)?.user
                
                if (currentUser != null) {
                    println("MAIN: Manteniendo estado actual hasPurchases=${currentUser.hasPurchases} debido a error")
                }
            }
        }
    }
    
    /**
     * Verifica manualmente si el usuario ha realizado compras exitosas
     */
    fun refreshUserPurchases() {
        // Does nothing unless the state is LoggedIn at the moment of the call.
        val currentUser = (_userState.value as? UserState.LoggedIn)?.user
        if (currentUser != null) {
            println("MAIN: Actualizando manualmente compras para ${currentUser.correo}")
            // The renewal and the purchase check run as separate coroutines, with no ordering
            // between them.
            viewModelScope.launch {
                // Renovar la sesión
                sessionManager.renewSession()
            }
            checkUserPurchases(currentUser.correo)
        }
    }
    
    override fun onCleared() {
        // Both HTTP clients, this one and the repository's, are released with the view model.
        httpClient.close()
        userRepository.close()
    }
    
    fun renewSession() {
        viewModelScope.launch {
            sessionManager.renewSession()
        }
    }
    
    fun setNotificationsEnabled(enabled: Boolean) {
        notificationManager.setNotificationsEnabled(enabled)
    }
    
    fun logout() {
        // The user state becomes NotLoggedIn only after both the session logout and the
        // notification cleanup have returned. If either throws, the state is left unchanged.
        viewModelScope.launch {
            sessionManager.logout()
            // Limpiamos los datos de usuario
            notificationManager.clearUserData()
            _userState.value = UserState.NotLoggedIn
        }
    }
    
    fun getSessionTimeRemaining(): String {
        sessionManager.sessionTimeRemaining
        return "Sesión activa"
    }
    
    /**
     * Ejecuta una prueba de verificación de compras.
     */
    fun runPurchaseVerificationTest() {
        viewModelScope.launch {
            println("MAIN: Iniciando prueba de verificación de compras")
            userRepository.testPurchaseVerification()
        }
    }
}
