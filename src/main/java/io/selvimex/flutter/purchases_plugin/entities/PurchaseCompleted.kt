/*
 * Payload of purchase_completed events; transactionId carries the order id.
 */
package io.selvimex.flutter.purchases_plugin.entities

data class PurchaseCompleted(
    val productId: String,
    val transactionId: String
)
