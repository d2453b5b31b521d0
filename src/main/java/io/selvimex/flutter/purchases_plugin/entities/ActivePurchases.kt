/*
 * Wraps the list so active_purchases replies with a JSON object.
 */
package io.selvimex.flutter.purchases_plugin.entities

data class ActivePurchases(val purchases: List<ActivePurchase>)
