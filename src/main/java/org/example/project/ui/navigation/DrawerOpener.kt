/*
 * Suspends until the given drawer state has opened the drawer.
 */
package org.example.project.ui.navigation

import androidx.compose.material.DrawerState

internal suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
