/*
 * Serializable body that carries one correo string for a purchase check.
 */
package org.example.project.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseCheckRequest(
    val correo: String
)
