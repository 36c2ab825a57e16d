/*
 * Shows the "CAMPUS" title scaling in from zero to full size over one second, then calls onTimeout
 * after two seconds. Both effects are keyed on Unit, so each runs once when the screen enters
 * composition and is not restarted by recomposition.
 */
package org.example.project.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.delay

import org.example.project.ui.components.GradientBackground

@Composable
fun SplashScreen(
    onTimeout: () -> Unit
) {
    LaunchedEffect(Unit) {
        delay(2000)
        onTimeout()
    }

    GradientBackground {
        // remember keeps the same Animatable across recompositions, so reading scale.value redraws
        // the text on each animation frame.
        val scale = remember { Animatable(0f) }

        // Efecto de entrada del texto
        LaunchedEffect(Unit) { scale.animateTo(1f, tween(1000, easing = FastOutSlowInEasing)) }

        Text(
            text = "CAMPUS",
            fontSize = 60.sp,
            fontWeight = FontWeight.ExtraBold,
            color = Color.White,
            letterSpacing = 4.sp,
            modifier = Modifier.scale(scale.value)
        )
    }
}
