/*
 * Builds the Compose Material theme for the app from a fixed set of colors, shapes and text
 * styles. The opaque base colors and the translucent white glass colors feed two color palettes.
 * GlassmorphismTheme chooses one palette by its flag and hands it, with the shared shapes and
 * typography, to MaterialTheme. Code inside content then reads these values through MaterialTheme.
 */
package org.example.project.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A modern glassmorphism theme for the app
 */

// Base palette
val DeepPurple = Color(0xFF2A1B5D)
/**
 * Colors are ARGB values, and the leading FF alpha byte makes every base color fully opaque.
 */
val DarkPurple = Color(0xFF1E1246)
val BrightPink = Color(0xFFFF3D89)
val NeonOrange = Color(0xFFFF7D5C)
val NeonBlue = Color(0xFF4BBEFF)
val GlowingPurple = Color(0xFF9C27B0)

// Gradient colors
val BackgroundGradientStart = Color(0xFF1E1246)
/**
 * The gradient ends hold the same values as DarkPurple and DeepPurple, so the gradient start
 * matches the dark palette's background.
 */
val BackgroundGradientEnd = Color(0xFF2A1B5D)

// Glass card colors
val GlassCardColor = Color(0x33FFFFFF)
/**
 * An alpha of 0x33 over white gives about 20% opacity, so the card tints whatever lies behind it.
 * The border uses exactly the card's value.
 */
val GlassBorderColor = Color(0x33FFFFFF)
/**
 * An alpha of 0x66 is about 40%, twice the card's, so a highlight reads brighter over the same
 * backdrop.
 */
val GlassCardHighlightColor = Color(0x66FFFFFF)

// Accent colors
val AccentOrange = Color(0xFFFF9800)
val AccentPink = Color(0xFFE91E63)
val AccentBlue = Color(0xFF2196F3)
val AccentGreen = Color(0xFF4CAF50)

/**
 * Every color given here matches the dark palette, because BackgroundGradientStart equals
 * DarkPurple. The two palettes differ only in isLight and in the error colors that each builder
 * leaves at its own defaults.
 */
private val LightColorPalette = lightColors(
    primary = BrightPink,
    primaryVariant = NeonOrange,
    secondary = NeonBlue,
    secondaryVariant = GlowingPurple,
    background = BackgroundGradientStart,
    surface = GlassCardColor,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White
)

/**
 * The surface color is translucent, so anything drawn with colors.surface shows the background
 * through it. White onSurface keeps text readable on the purple beneath.
 */
private val DarkColorPalette = darkColors(
    primary = BrightPink,
    primaryVariant = NeonOrange,
    secondary = NeonBlue,
    secondaryVariant = GlowingPurple,
    background = DarkPurple,
    surface = GlassCardColor,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White
)

/**
 * Replaces Material's default corners with 16, 24 and 32 dp rounding. Each component picks small,
 * medium or large by Material's own mapping.
 */
val GlassmorphismShapes = Shapes(
    small = RoundedCornerShape(16.dp),
    medium = RoundedCornerShape(24.dp),
    large = RoundedCornerShape(32.dp)
)

/**
 * Styles not listed here, such as subtitle1, caption and overline, keep the Typography defaults.
 * The headings step down from 30 to 14 sp. h5, body1 and button all use 16 sp and differ only in
 * weight.
 */
val GlassmorphismTypography = Typography(
    h1 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 30.sp,
        fontFamily = FontFamily.Default
    ),
    h2 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        fontFamily = FontFamily.Default
    ),
    h3 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp,
        fontFamily = FontFamily.Default
    ),
    h4 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 18.sp,
        fontFamily = FontFamily.Default
    ),
    h5 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        fontFamily = FontFamily.Default
    ),
    h6 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        fontFamily = FontFamily.Default
    ),
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        fontFamily = FontFamily.Default
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        fontFamily = FontFamily.Default
    ),
    button = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        fontFamily = FontFamily.Default
    )
)

/**
 * darkTheme defaults to true, and AppTheme passes true as well, so the light palette is used only
 * when a caller passes false.
 */
@Composable
fun GlassmorphismTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit
) {
    // MaterialTheme provides these values through composition locals. Content reads them via
    // MaterialTheme.colors, typography and shapes.
    MaterialTheme(
        colors = if (darkTheme) DarkColorPalette else LightColorPalette,
        typography = GlassmorphismTypography,
        shapes = GlassmorphismShapes,
        content = content
    )
}
