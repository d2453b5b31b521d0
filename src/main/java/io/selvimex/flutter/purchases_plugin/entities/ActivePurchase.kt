/*
 * One purchased product as Gson serializes it for Dart.
 */
package io.selvimex.flutter.purchases_plugin.entities

data class ActivePurchase(val productId: String,
                          val packageName: String,
                          val purchaseToken: String
)
