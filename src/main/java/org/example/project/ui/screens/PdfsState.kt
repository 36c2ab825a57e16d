/*
 * Three states of fetching PDFs: loading, the fetched list, or an error message.
 */
package org.example.project.ui.screens

import org.example.project.data.model.Pdf

sealed class PdfsState {
    object Loading : PdfsState()
    data class Success(val pdfs: List<Pdf>) : PdfsState()
    data class Error(val message: String) : PdfsState()
}
