/*
 * Three states of fetching RedSocial items: loading, the fetched list under redes, or an error
 * message.
 */
package org.example.project.ui.screens

import org.example.project.data.model.RedSocial

sealed class RedesSocialesState {
    object Loading : RedesSocialesState()
    data class Success(val redes: List<RedSocial>) : RedesSocialesState()
    data class Error(val message: String) : RedesSocialesState()
}
