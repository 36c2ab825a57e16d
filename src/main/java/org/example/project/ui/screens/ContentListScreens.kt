/*
 * Five list screens share one private layout. Each picks a MainViewModel state flow and its
 * loader, turns an Error state into a message and a Success state into (title, description, link)
 * triples, and hands these to ContentListScreen. Any other state gives null for both, which shows
 * a progress indicator. PDF and video rows map a null descripcion to an empty string, while social
 * rows use red_social as their second line.
 */
package org.example.project.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.example.project.ui.components.AppBar

@Composable
fun ResourcesScreen(mainViewModel: MainViewModel, onMenuClick: () -> Unit, showMenu: Boolean = true) {
    val state by mainViewModel.pdfsState.collectAsState()
    // Example: a PdfsState.Success holding one pdf whose descripcion is null becomes
    // Triple(titulo, "", archivo), and the error argument is then null.
    ContentListScreen(onMenuClick, showMenu, mainViewModel::loadPdfsPublicos, (state as? PdfsState.Error)?.message,
        (state as? PdfsState.Success)?.pdfs?.map { Triple(it.titulo, it.descripcion.orEmpty(), it.archivo) })
}

@Composable
fun GuidesScreen(mainViewModel: MainViewModel, onMenuClick: () -> Unit, showMenu: Boolean = true) {
    val state by mainViewModel.pdfsPrivadosState.collectAsState()
    ContentListScreen(onMenuClick, showMenu, mainViewModel::loadPdfsPrivados, (state as? PdfsState.Error)?.message,
        (state as? PdfsState.Success)?.pdfs?.map { Triple(it.titulo, it.descripcion.orEmpty(), it.archivo) })
}

@Composable
fun TutorialsScreen(mainViewModel: MainViewModel, onMenuClick: () -> Unit, showMenu: Boolean = true) {
    val state by mainViewModel.videosState.collectAsState()
    // Video rows open enlace, where PDF rows open archivo.
    ContentListScreen(onMenuClick, showMenu, mainViewModel::loadVideosPublicos, (state as? VideosState.Error)?.message,
        (state as? VideosState.Success)?.videos?.map { Triple(it.titulo, it.descripcion.orEmpty(), it.enlace) })
}

@Composable
fun PersonalizationScreen(mainViewModel: MainViewModel, onMenuClick: () -> Unit, showMenu: Boolean = true) {
    val state by mainViewModel.videosPrivadosState.collectAsState()
    ContentListScreen(onMenuClick, showMenu, mainViewModel::loadVideosPrivados, (state as? VideosState.Error)?.message,
        (state as? VideosState.Success)?.videos?.map { Triple(it.titulo, it.descripcion.orEmpty(), it.enlace) })
}

@Composable
fun SupportScreen(mainViewModel: MainViewModel, onMenuClick: () -> Unit, showMenu: Boolean = true) {
    val state by mainViewModel.redesSocialesState.collectAsState()
    // Support rows show red_social in the description slot and open link.
    ContentListScreen(onMenuClick, showMenu, mainViewModel::loadRedesSocialesPrivadas,
        (state as? RedesSocialesState.Error)?.message,
        (state as? RedesSocialesState.Success)?.redes?.map { Triple(it.titulo, it.red_social, it.link) })
}

/**
 * Loads on entry, then shows progress (items and error both null), the error, or the rows as
 * (title, description, link); a tap opens the row's link.
 */
@Composable
private fun ContentListScreen(
    onMenuClick: () -> Unit,
    showMenu: Boolean,
    load: () -> Unit,
    error: String?,
    items: List<Triple<String, String, String>>?
) {
    // Keyed on Unit, the load runs when the screen enters composition. Recompositions caused by
    // later state changes do not repeat it; it runs again only if the screen leaves composition
    // and returns.
    LaunchedEffect(Unit) { load() }
    // The handler is read here in composable scope, because the click lambda below cannot read
    // composition locals.
    val uriHandler = LocalUriHandler.current
    Scaffold(topBar = { AppBar(onMenuClick, showMenu) }) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.TopCenter) {
            // The error is checked first, so a message is shown even when items is also non-null.
            when {
                error != null -> Text(error, color = MaterialTheme.colors.error, modifier = Modifier.padding(16.dp))
                items == null -> CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // The triples destructure in title, description, link order, which is the
                    // order the wrappers above build them in.
                    items(items) { (title, description, link) ->
                        Column(
                            modifier = Modifier.fillMaxWidth().clickable { uriHandler.openUri(link) }.padding(16.dp)
                        ) {
                            Text(title, fontWeight = FontWeight.Bold)
                            Text(description, style = MaterialTheme.typography.body2)
                        }
                    }
                }
            }
        }
    }
}
