/*
 * Renders a dashboard from MainViewModel by collecting its userState and welcomeMessage flows as
 * Compose state, so each new value redraws the screen. The first time the screen is shown, it asks
 * the view model to renew the session and refresh purchases. The user card and the two purchase
 * buttons appear only when the state is UserState.LoggedIn. UserInfoCard formats one User, and
 * both functions use hasPurchases to switch text to the theme's primary colour.
 */
package org.example.project.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import org.example.project.data.model.User
import org.example.project.ui.components.AppBar

@Composable
fun DashboardScreen(
    viewModel: MainViewModel,
    onMenuClick: () -> Unit,
    showMenuButton: Boolean = true
) {
    // collectAsState starts from the flow's current value and recomposes on each emission, so
    // there is no manual subscription to cancel.
    val userState by viewModel.userState.collectAsState()
    val welcomeMessage by viewModel.welcomeMessage.collectAsState()
    // The safe cast gives null for any UserState other than LoggedIn, which hides the card and
    // buttons below. The welcome colour then falls back to onSurface, because null?.hasPurchases
    // == true is false.
    val user = (userState as? UserState.LoggedIn)?.user
    
    // Al cargar la pantalla, renovar la sesión y refrescar los datos del usuario
    LaunchedEffect(Unit) {
        // With Unit as key, this block runs once each time the screen enters composition.
        // Recompositions from new state do not restart it, but leaving and re-entering the screen
        // does. The two calls are issued in this order.
        viewModel.renewSession()
        viewModel.refreshUserPurchases()
    }
    
    // paddingValues must be applied to the Column, or the content is drawn underneath the AppBar.
    Scaffold(
        topBar = {
            AppBar(
                onMenuClick = onMenuClick,
                showMenuButton = showMenuButton
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo principal de la empresa
            Image(
                painter = rememberAsyncImagePainter(
                    model = "https://cdn.example/logo_mini.png"
                ),
                contentDescription = "Logo",
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .height(100.dp)
                    .padding(horizontal = 0.dp, vertical = 16.dp),
                contentScale = ContentScale.Fit
            )
            
            // The logo above is fetched asynchronously by Coil and scaled with Fit, so it keeps
            // its aspect ratio inside a box 70% of the width and 100dp high.
            Spacer(modifier = Modifier.height(24.dp))
            
            // Mensaje de bienvenida personalizado
            Text(
                text = welcomeMessage,
                style = MaterialTheme.typography.h5,
                color = if (user?.hasPurchases == true) 
                    MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            
            Spacer(modifier = Modifier.height(24.dp))
            
            // Información del usuario
            if (user != null) {
                UserInfoCard(user)
            }
            
            Spacer(modifier = Modifier.height(32.dp))
            
            // Contenido del dashboard
            Text(
                text = "Bienvenido a tu panel de control",
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Center
            )
            
            Spacer(modifier = Modifier.height(16.dp))
            
            Text(
                text = "Aquí encontrarás todas las herramientas necesarias para emprender y crecer con nuestro chatbot.",
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)
            )
            
            Spacer(modifier = Modifier.height(32.dp))
            
            // Botones para acciones relacionadas con compras
            if (user != null) {
                // Added to the unconditional 32dp spacer above, logged-in users get 48dp before
                // the first button.
                Spacer(modifier = Modifier.height(16.dp))
                
                // The verification runs entirely in the view model; this screen only triggers it
                // and shows no result of its own.
                Button(
                    onClick = { viewModel.runPurchaseVerificationTest() },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Verificar estado de compras")
                }
                
                Spacer(modifier = Modifier.height(8.dp))
                
                // This is the same refresh the launch effect performs, so the user can repeat it
                // on demand.
                Button(
                    onClick = { viewModel.refreshUserPurchases() },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Refrescar datos de usuario")
                }
            }
        }
    }
}

/**
 * Draws a card with the user's name, email and WhatsApp, plus a premium badge for users with
 * purchases. It keeps no state of its own, so everything shown comes from the User passed in.
 */
@Composable
fun UserInfoCard(user: User) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Información del Usuario",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            
            Spacer(modifier = Modifier.height(8.dp))
            
            // The three name parts are inserted as they are, joined by single spaces, with no
            // trimming or fallback.
            Text(text = "Nombre: ${user.nombre} ${user.apellidoPaterno} ${user.apellidoMaterno}")
            Text(text = "Correo: ${user.correo}")
            Text(text = "WhatsApp: ${user.whatsapp}")
            
            // The spacer sits inside the condition, so users without purchases get no extra gap at
            // the bottom of the card.
            if (user.hasPurchases) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "Cliente Premium",
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
