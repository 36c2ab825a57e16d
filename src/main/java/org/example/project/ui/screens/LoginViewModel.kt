/*
 * Runs the sign-in flow and publishes its progress as a LoginState flow for the UI. login() sets
 * Loading, then in viewModelScope authenticates through the repository and saves the returned user
 * to the session with hasPurchases false. It then asks the repository for that user's purchases
 * and, on a "success" status, saves the user again with the real flag. A failed purchase check
 * still ends in Success with the first saved user; only a failed authentication or an exception
 * from it ends in Error.
 */
package org.example.project.ui.screens

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.example.project.data.repository.UserRepository
import org.example.project.util.SessionManager

class LoginViewModel(private val context: Context) : ViewModel() {
    private val userRepository = UserRepository()
    private val sessionManager = SessionManager(context)
    
    /**
     * Only this class writes the state. It starts Idle, and resetState() returns it there, for
     * example after the UI has handled a Success or Error.
     */
    private val _loginState = MutableStateFlow<LoginState>(LoginState.Idle)
    val loginState: StateFlow<LoginState> = _loginState
    
    /**
     * Resetea el estado del login a inactivo
     */
    fun resetState() {
        _loginState.value = LoginState.Idle
    }
    
    /**
     * Realiza el proceso de inicio de sesión
     * @param correo Correo del usuario
     * @param password Contraseña del usuario
     */
    fun login(correo: String, password: String) {
        // Set before the coroutine starts, so observers see Loading at once, before any network
        // work.
        _loginState.value = LoginState.Loading
        
        viewModelScope.launch {
            try {
                println("LOGIN: Iniciando inicio de sesión para $correo")
                val response = userRepository.login(correo, password)
                
                // A success flag with null data is treated as a failure and reports
                // response.message.
                if (response.success && response.data != null) {
                    println("LOGIN: Inicio de sesión exitoso para ${response.data.correo}")
                    
                    // Guarda el usuario inicialmente con hasPurchases=false
                    val userWithoutPurchases = response.data.copy(hasPurchases = false)
                    // Saved before the purchase check, so the session already holds the user if
                    // that check fails or throws.
                    sessionManager.saveUser(userWithoutPurchases)
                    
                    println("LOGIN: Usuario guardado inicialmente con hasPurchases=false")
                    
                    // Verifica si el usuario tiene compras exitosas
                    try {
                        println("LOGIN: Verificando compras para ${response.data.correo}")
                        val purchaseResponse = userRepository.checkPurchases(response.data.correo)
                        
                        println("LOGIN: Respuesta de verificación de compras: status=${purchaseResponse.status}, " +
                                "has_payment=${purchaseResponse.has_successful_payment}, " +
                                "count=${purchaseResponse.successful_order_count}")
                        
                        // Actualiza el usuario guardado con el valor real de compras
                        if (purchaseResponse.status == "success") {
                            val finalUser = response.data.copy(
                                hasPurchases = purchaseResponse.has_successful_payment
                            )
                            sessionManager.saveUser(finalUser)
                            
                            println("LOGIN: Usuario actualizado con hasPurchases=${purchaseResponse.has_successful_payment}")
                            _loginState.value = LoginState.Success(finalUser)
                        } else {
                            println("LOGIN: Error en la respuesta de verificación de compras: ${purchaseResponse.status}")
                            // Ya guardamos el usuario sin compras anteriormente, así que usamos ese
                            _loginState.value = LoginState.Success(userWithoutPurchases)
                        }
                    } catch (e: Exception) {
                        println("LOGIN: Excepción al verificar compras: ${e.message}")
                        e.printStackTrace()
                        // En caso de error, ya tenemos el usuario guardado sin compras
                        _loginState.value = LoginState.Success(userWithoutPurchases)
                    }
                } else {
                    println("LOGIN: Error en inicio de sesión: ${response.message}")
                    _loginState.value = LoginState.Error(response.message)
                }
            } catch (e: Exception) {
                println("LOGIN: Excepción general: ${e.message}")
                e.printStackTrace()
                // Falls back to a fixed message when the exception carries none.
                _loginState.value = LoginState.Error(e.message ?: "Error desconocido")
            }
        }
    }

    override fun onCleared() {
        // Releases the repository when the view model is cleared; a login still running is
        // cancelled along with viewModelScope.
        userRepository.close()
    }
}
