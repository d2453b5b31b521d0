/*
 * Declares a b1_2 that keeps a mutable list of e_2 subscriptions and can add and dispose of them.
 */
package app.div

import tg.b1_2
import yf.e_2

interface SubscriptionHolder : b1_2 {

    val subscriptions: MutableList<e_2>

    fun addSubscription(subscription: e_2)

    fun dispose()
}
