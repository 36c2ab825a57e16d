/*
 * Draws the landing screen: a gradient backdrop holding a centered column with a remotely loaded
 * logo, a welcome text and two stacked buttons. Taps on the buttons go straight to the caller's
 * sign-in and register callbacks. The screen keeps no state of its own, so navigation is left
 * entirely to those two lambdas.
 */
package org.example.project.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import org.example.project.ui.components.GlassButton
import org.example.project.ui.components.GradientBackground

@Composable
fun HomeScreen(onLoginClick: () -> Unit, onRegisterClick: () -> Unit, enabled: Boolean = true) {
    GradientBackground{
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(40.dp))
            // Coil loads the logo asynchronously, so this slot stays empty until the image
            // arrives. Padding comes after size, so the 200 dp box stays 200 dp wide but leaves
            // only 168 dp of height for the picture, which Fit scales into without cropping.
            Image(
                painter = rememberAsyncImagePainter("https://assets.example/logo_mini2.png"),
                contentDescription = "Logo Mensajero App",
                modifier = Modifier.size(200.dp).padding(vertical = 16.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = "Bienvenido a tu app de apoyo donde encontrarás todo lo necesario para emprender y crecer chatbot",
                modifier = Modifier.padding(horizontal = 32.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
            // The weight makes this spacer take all the height left over by the fixed-size items.
            // That pins the buttons to the bottom while the logo and text stay at the top.
            Spacer(modifier = Modifier.weight(1f))

            GlassButton(
                onClick = onLoginClick,
                modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp),
                showBackground = true
            ) {
                Text("Iniciar sesión")
            }
            Spacer(modifier = Modifier.height(16.dp))
            // It has the same size as the login button but no background, which sets the two
            // actions apart visually.
            GlassButton(
                onClick = onRegisterClick,
                modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp),
                showBackground = false
            ) {
                Text("Crear cuenta")
            }
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
