/*
 * Serializable status, payment flag and order count; property names, underscores included, are the
 * serialized keys.
 */
package org.example.project.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseCheckResponse(
    val status: String,
    val has_successful_payment: Boolean,
    val successful_order_count: Int,
)
