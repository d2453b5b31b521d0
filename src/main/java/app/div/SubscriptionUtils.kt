/*
 * Helpers that add subscriptions to a SubscriptionHolder's list and close and clear them.
 */
package app.div

import yf.e_2

/**
 * Subscription Utility
 * */
object SubscriptionUtils {

    fun addSubscription(holder: SubscriptionHolder, subscription: e_2) {
        // This is an identity check, so only the exact e_2.C1 instance is skipped.
        if (subscription !== e_2.C1) {
            holder.subscriptions.add(subscription)
        }
    }

    fun disposeAll(holder: SubscriptionHolder) {
        for (subscription in holder.subscriptions) {
            subscription.close()
        }
        // The list is cleared after closing, so a repeat call finds nothing left to close.
        holder.subscriptions.clear()
    }

    fun dispose(holder: SubscriptionHolder) {
        holder.dispose()
    }
}
