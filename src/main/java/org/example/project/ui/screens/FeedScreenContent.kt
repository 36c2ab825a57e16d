/*
 * Draws the feed screen header as a Compose Content: a centered column holding a bold pink title,
 * a pink-to-orange gradient line and a welcome row. The one input, hasPurchases, is fixed when the
 * object is built and only chooses the second half of the greeting. No other state exists, so
 * every call to invoke draws the same layout for a given flag.
 */
package org.example.project.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.example.project.ui.components.GradientLine
import org.example.project.ui.theme.BrightPink
import org.example.project.ui.theme.NeonOrange

/**
 * hasPurchases is read only by the greeting text, so showing a different greeting needs a new
 * instance.
 */
class FeedScreenContent(private val hasPurchases: Boolean): Content {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This Text's 8dp bottom padding plus the line's 8dp top padding leaves a 16dp gap
            // between the title and the gradient line.
            Text(
                text = "WASENDER APP",
                color = BrightPink,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6,
                modifier = Modifier.padding(bottom = 8.dp)
            )

            // Línea del 70% de ancho
            GradientLine(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                startColor = BrightPink,
                endColor = NeonOrange
            )

            // Saludo de bienvenida
            androidx.compose.foundation.layout.Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The trailing space in the string is the only gap between the two words, because
                // the Row adds no spacing between its children.
                Text(
                    text = "Bienvenido ",
                    color = Color.White,
                    style = MaterialTheme.typography.h5,
                    fontWeight = FontWeight.Bold

                )
                // When hasPurchases is true the row reads "Bienvenido a la familia wasender"; when
                // it is false it reads "Bienvenido Amigo". This half is italic but not bold,
                // unlike the first word.
                Text(
                    text = if (hasPurchases) {
                        "a la familia wasender"
                    } else {
                        "Amigo"
                    },
                    color = Color.White,
                    style = MaterialTheme.typography.h5,
                    fontStyle = FontStyle.Italic
                )
            }
        }
    }


}
