/*
 * Channel method names: two inbound calls, two outbound events, and NOT_IMPLEMENTED for anything
 * else.
 */
package io.selvimex.flutter.purchases_plugin.entities

enum class MethodName(val value: String) {
    INITIALIZE("initialize"),

    ACTIVE_PURCHASES("active_purchases"),

    ACTIVE_PURCHASE_UPDATED("active_purchase_updated"),

    PURCHASE_COMPLETED("purchase_completed"),

    NOT_IMPLEMENTED("not_implemented")
    ;

    companion object {
        /**
         * Matches exact strings only, so "Initialize" with a capital letter maps to
         * NOT_IMPLEMENTED.
         */
        fun fromValue(value: String): MethodName = when (value) {
            INITIALIZE.value -> INITIALIZE
            ACTIVE_PURCHASES.value -> ACTIVE_PURCHASES
            ACTIVE_PURCHASE_UPDATED.value -> ACTIVE_PURCHASE_UPDATED
            PURCHASE_COMPLETED.value -> PURCHASE_COMPLETED
            else -> NOT_IMPLEMENTED
        }
    }
}
