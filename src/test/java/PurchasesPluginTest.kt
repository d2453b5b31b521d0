/*
 * Tests the purchases channel. "initialize" connects, and the test pushes purchase updates into
 * the plugin by calling onPurchasesUpdated. It then reads the events sent back to Dart and the
 * JSON that "active_purchases" replies.
 */
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import io.selvimex.flutter.purchases_plugin.PurchasesPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.DartSide
import support.Reply

@RunWith(RobolectricTestRunner::class)
class PurchasesPluginTest {
    private val channel = "selvimex.io/purchases"
    private val dart = DartSide()
    private val plugin = dart.engine.plugins.get(PurchasesPlugin::class.java) as PurchasesPlugin
    /**
     * The reply when no purchase is active: an empty "purchases" array.
     */
    private val none = Reply("success", "{\"purchases\":[]}")

    @Test
    fun initializeConnectsAndFindsNoPurchases() {
        assertEquals(Reply("success", true), dart.call(channel, "initialize"))
        assertEquals(none, dart.call(channel, "active_purchases"))
        assertEquals(Reply("notImplemented", null), dart.call(channel, "restore_purchases"))
        plugin.onDetachedFromActivity()
        // Once detached from the activity, "initialize" replies false.
        assertEquals(Reply("success", false), dart.call(channel, "initialize"))
    }

    @Test
    fun aPurchasedUpdateReachesDartAndShowsAsActive() {
        val events = dart.received(channel)
        dart.call(channel, "initialize")
        val ok = BillingResult(BillingResponseCode.OK)
        // The first argument is null here, and the completion event carries an empty
        // "transactionId".
        plugin.onPurchasesUpdated(ok, mutableListOf(Purchase(null, "com.lanverel", listOf("pro"), "t1", Purchase.PurchaseState.PURCHASED)))
        assertEquals(
            listOf(
                "active_purchase_updated" to "{\"productId\":\"pro\",\"packageName\":\"com.lanverel\",\"purchaseToken\":\"t1\"}",
                "purchase_completed" to "{\"productId\":\"pro\",\"transactionId\":\"\"}"
            ),
            events.map { it.method to it.arguments }
        )
        assertEquals(
            Reply("success", "{\"purchases\":[{\"productId\":\"pro\",\"packageName\":\"com.lanverel\",\"purchaseToken\":\"t1\"}]}"),
            dart.call(channel, "active_purchases")
        )
    }

    @Test
    fun pendingPurchasesAndFailedUpdatesChangeNothing() {
        val events = dart.received(channel)
        dart.call(channel, "initialize")
        val purchased = Purchase("GPA.1", "com.lanverel", listOf("pro"), "t2", Purchase.PurchaseState.PURCHASED)
        // A pending purchase, a non-OK result code even with a purchased item, and an OK result
        // with a null list each send nothing and add no active purchase.
        plugin.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(Purchase("GPA.2", "com.lanverel", listOf("pro"), "t3", Purchase.PurchaseState.PENDING)))
        plugin.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), mutableListOf(purchased))
        plugin.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), null)
        assertTrue(events.isEmpty())
        assertEquals(none, dart.call(channel, "active_purchases"))
    }
}
