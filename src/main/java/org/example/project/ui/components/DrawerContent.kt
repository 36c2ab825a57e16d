/*
 * Builds the side navigation drawer: a fixed-width, full-height panel with a branded header, then
 * one of two menus chosen by whether a user is present. Nobody signed in gets a short three-entry
 * list. A signed-in user gets a greeting card with a logout action, the main menu, and, when the
 * user has purchases, a further "Mis Compras" section. Every entry receives the same
 * `onItemClick`, `onNavigate` and `selected` values, so one route string decides which entry is
 * highlighted. `DrawerItem` is the shared row used for the inline Home entry.
 */
package org.example.project.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.example.project.data.model.User
import org.example.project.ui.theme.BackgroundGradientEnd
import org.example.project.ui.theme.BackgroundGradientStart
import org.example.project.ui.theme.BrightPink
import org.example.project.ui.theme.GlassBorderColor
import org.example.project.ui.theme.GlassCardColor

/**
 * `selected` defaults to an empty string and `onNavigate` defaults to a no-op, so a caller that
 * passes neither gets a drawer with no forced highlight whose entries only report their key
 * through `onItemClick`.
 */
@Composable
fun DrawerContent(
    user: User?,
    onLogout: () -> Unit,
    onItemClick: (String) -> Unit,
    selected: String = "",
    onNavigate: () -> Unit = {}
) {
    // The panel is always 280dp wide and fills the height it is given; both gradient stops use
    // 0.95 alpha, so whatever lies behind the drawer shows through faintly.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(280.dp)
            // Fondo con gradiente ligeramente translúcido
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        BackgroundGradientStart.copy(alpha = 0.95f),
                        BackgroundGradientEnd.copy(alpha = 0.95f)
                    )
                )
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            // Logo en GlassCard
            GlassCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                cornerRadius = 12.dp
            ) {
                Text(
                    text = "⚡ FlavorBox",
                    modifier = Modifier.padding(16.dp),
                    fontSize = 22.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold,
                    color = MaterialTheme.colors.onSurface
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
            // Divider con borde cristalizado
            Divider(color = GlassBorderColor, thickness = 1.dp)
            Spacer(modifier = Modifier.height(16.dp))

            // Contenido si no hay usuario logueado
            if (user == null) {
                // Taking this branch when `user` is null is what lets the other branch read
                // `user.nombre` and `user.hasPurchases` without null checks, because Kotlin
                // smart-casts `user` there.
                LazyColumn {
                    // Each helper is called with the shared values, and the value it returns is
                    // then invoked with `this`, the `LazyItemScope` of the enclosing `item` block,
                    // so that value must be callable with that scope.
                    item { DrawerContentHomeItem(onItemClick, onNavigate, selected)(this) }
                    item { DrawerContentLoginItem(onItemClick, onNavigate, selected)(this) }
                    item { DrawerContentRegisterItem(onItemClick, onNavigate, selected)(this) }
                }
            } else {
                // Tarjeta con el nombre de usuario y botón de logout en GlassCard
                GlassCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    cornerRadius = 12.dp
                ) {
                    // The greeting and the logout action share one card, separated by a divider,
                    // so they read as a single block above the menu.
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = "Hola, ${user.nombre}",
                            modifier = Modifier.padding(16.dp),
                            fontSize = 18.sp,
                            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                            color = MaterialTheme.colors.onSurface
                        )
                        Divider(color = GlassBorderColor, thickness = 1.dp)
                        // `clickable` comes before `padding`, so the tap area covers the full
                        // 16dp-padded row and not just the text.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = onLogout)
                                .padding(16.dp)
                        ) {
                            Text(
                                text = "Cerrar Sesión",
                                color = Color.Red,
                                fontSize = 16.sp,
                                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Items del drawer si el usuario está autenticado
                LazyColumn {
                    // Menu entries appear in the order of these `item` calls, so reordering the
                    // calls reorders the drawer.
                    item { DrawerContentFeedItem(onItemClick, onNavigate, selected)(this) }
                    // `onNavigate` runs before `onItemClick("dashboard")`, so any navigation-side
                    // work happens before the route key is reported. The entry is highlighted only
                    // when `selected` equals exactly "dashboard"; with the default "" it stays
                    // unhighlighted.
                    item {
                        DrawerItem(
                            "Home",
                            onClick = { onNavigate(); onItemClick("dashboard") },
                            selected = selected == "dashboard"
                        )
                    }
                    item { DrawerContentProfileItem(onItemClick, onNavigate, selected)(this) }
                    item { DrawerContentResourcesItem(onItemClick, onNavigate, selected)(this) }
                    item { DrawerContentTutorialsItem(onItemClick, onNavigate, selected)(this) }
                    item { DrawerContentChatbotItem(onItemClick, onNavigate, selected)(this) }
                    // Unlike its neighbours, this helper takes `selected` first, followed by the
                    // two callbacks.
                    item { AlertsDrawerItem(selected, onItemClick, onNavigate)(this) }
                    // When `hasPurchases` is true, four more list items are added: the section
                    // header and three entries. When it is false, the list goes straight from the
                    // alerts entry to the closing divider.
                    if (user.hasPurchases) {
                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = "Mis Compras",
                                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                                color = MaterialTheme.colors.onSurface,
                                fontSize = 16.sp
                            )
                        }
                        item { GuidesDrawerItem(onItemClick, onNavigate, selected)(this) }
                        item { PersonalizationDrawerItem(onItemClick, onNavigate, selected)(this) }
                        item { SupportDrawerItem(onItemClick, onNavigate, selected)(this) }
                    }
                    // The closing divider is the last list item in every signed-in case, whether
                    // or not the purchases section is shown.
                    item {
                        Divider(
                            modifier = Modifier.padding(vertical = 8.dp),
                            color = GlassBorderColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one drawer row as a rounded, translucent card whose background, border, text weight and
 * colour all depend on `selected`. The default `color` is read from the current `MaterialTheme`
 * when the call is composed.
 */
@Composable
fun DrawerItem(
    title: String,
    onClick: () -> Unit,
    color: Color = MaterialTheme.colors.onSurface,
    selected: Boolean = false,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null
) {
    // Selection overrides the caller's color. A selected item shows BrightPink instead of its own
    // color.
    val textColor = if (selected) BrightPink else color
    // `padding` is applied before `clip` and `clickable`, so the 4dp vertical gap between rows
    // stays outside the rounded, tappable area. The clip also keeps the click feedback inside the
    // 8dp corners. When selected, the background alpha rises from 0.3 to 0.6 and the border
    // changes to BrightPink.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .background(
                color = if (selected)
                    GlassCardColor.copy(alpha = 0.6f)
                else
                    GlassCardColor.copy(alpha = 0.3f)
            )
            .border(
                width = 1.dp,
                color = if (selected) BrightPink else GlassBorderColor,
                shape = RoundedCornerShape(8.dp)
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 12dp spacer appear only when `icon` is non-null, so rows without
            // one start their text directly at the 16dp padding. `contentDescription` is null, so
            // the title text alone describes the row. The icon takes `textColor`, so it follows
            // the same selection colour as the title.
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = textColor
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
            // Selection also switches the title from Normal to Bold weight, so a selected row
            // differs in weight as well as colour.
            Text(
                text = title,
                color = textColor,
                fontSize = 16.sp,
                fontWeight = if (selected)
                    androidx.compose.ui.text.font.FontWeight.Bold
                else
                    androidx.compose.ui.text.font.FontWeight.Normal
            )
        }
    }
}
