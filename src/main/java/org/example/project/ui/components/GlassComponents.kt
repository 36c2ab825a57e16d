/*
 * Decorative building blocks in a translucent style: a full-screen gradient backdrop, a bordered
 * button, a clipped card and a thin gradient line. Each takes its content or end colours from the
 * caller and its fixed colours from the theme constants. None keeps any state.
 */
package org.example.project.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.example.project.ui.theme.BackgroundGradientEnd
import org.example.project.ui.theme.BackgroundGradientStart
import org.example.project.ui.theme.BrightPink
import org.example.project.ui.theme.GlassBorderColor
import org.example.project.ui.theme.GlassCardColor

/**
 * Full-size vertical gradient of the theme's background colours, with its content centred.
 */
@Composable
fun GradientBackground(content: @Composable () -> Unit) {
    // fillMaxSize makes the gradient cover the whole parent, and the centre alignment places the
    // content in its middle.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(BackgroundGradientStart, BackgroundGradientEnd))),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Rounded button with a glass border; showBackground fills it with the accent colour, otherwise
 * it is transparent.
 */
@Composable
fun GlassButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showBackground: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    // A null elevation draws no shadow, so with showBackground false only the border and content
    // are visible.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(1.dp, GlassBorderColor),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (showBackground) BrightPink else Color.Transparent,
            contentColor = Color.White
        ),
        elevation = null,
        content = content
    )
}

/**
 * Translucent card with a thin border, clipped to cornerRadius.
 */
@Composable
fun GlassCard(modifier: Modifier = Modifier, cornerRadius: Dp = 16.dp, content: @Composable () -> Unit) {
    // One shape is shared by clip and border, so the outline follows the same corners as the
    // clipped fill.
    val shape = RoundedCornerShape(cornerRadius)
    // Order matters here. The clip comes before the background so the fill is cut to the rounded
    // corners, and the border is drawn afterwards on top.
    Box(
        modifier = modifier
            .clip(shape)
            .background(GlassCardColor)
            .border(1.dp, GlassBorderColor, shape)
    ) {
        content()
    }
}

/**
 * A 2dp horizontal line fading from startColor to endColor.
 */
@Composable
fun GradientLine(modifier: Modifier = Modifier, startColor: Color, endColor: Color) {
    // The line has no width of its own; it takes whatever width the caller's modifier or the
    // parent's constraints give it.
    Box(modifier = modifier.height(2.dp).background(Brush.horizontalGradient(listOf(startColor, endColor))))
}
