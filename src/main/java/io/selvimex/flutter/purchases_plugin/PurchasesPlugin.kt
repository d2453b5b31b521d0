/*
 * Connects a Flutter method channel to a Google Play BillingClient and reports purchased products
 * back to Dart. Dart calls initialize once an activity is attached, which builds the client and
 * starts its connection. A successful setup queries existing subscription and one-time purchases,
 * and both those results and live purchase updates flow through processPurchases. That method
 * records each purchased product in an in-memory map and pushes two channel events per product,
 * while active_purchases returns the map's current contents as JSON. Activity attach and detach
 * callbacks keep the activity and its lifecycle reference current.
 */
package io.selvimex.flutter.purchases_plugin

import android.app.Activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.Gson

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.selvimex.flutter.purchases_plugin.entities.ActivePurchase
import io.selvimex.flutter.purchases_plugin.entities.ActivePurchases
import io.selvimex.flutter.purchases_plugin.entities.MethodName
import io.selvimex.flutter.purchases_plugin.entities.PurchaseCompleted

/**
 * Bridges Google Play Billing to the "selvimex.io/purchases" channel and pushes each purchased
 * product to Dart.
 */
class PurchasesPlugin :
    FlutterPlugin,
    MethodCallHandler,
    LifecycleObserver,
    ActivityAware,
    PurchasesUpdatedListener,
    BillingClientStateListener {

    /**
     * Created in onAttachedToEngine and null until then; each outbound invokeMethod is skipped
     * while it is null.
     */
    private var methodChannel: MethodChannel? = null
    private var activityLifecycle: Lifecycle? = null
    /**
     * Set and cleared by updateActivityBinding; initialize needs it non-null to build the billing
     * client.
     */
    private var activity: Activity? = null
    /**
     * Built by initialize; queryPurchases returns early while it is null.
     */
    private var billingClient: BillingClient? = null
    /**
     * Keyed by purchase token, so a purchase reported again by a later query or update replaces
     * its entry instead of adding a second one.
     */
    private val activePurchases: MutableMap<String, ActivePurchase> = HashMap()

    companion object {
        // Callback for the subscription query; it forwards the list to processPurchases, which
        // keeps only purchased items.
        private fun handleSubsPurchases(
            plugin: PurchasesPlugin,
            billingResult: BillingResult,
            purchases: MutableList<Purchase>
        ) {
            plugin.processPurchases(purchases)
        }

        // Same forwarding, for the one-time product query.
        private fun handleInAppPurchases(
            plugin: PurchasesPlugin,
            billingResult: BillingResult,
            purchases: MutableList<Purchase>
        ) {
            plugin.processPurchases(purchases)
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        this.methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "selvimex.io/purchases")
        methodChannel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel?.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Unknown method names map to NOT_IMPLEMENTED, so a call named "refresh" reaches
        // result.notImplemented(); the two outbound event names land there too.
        when (MethodName.fromValue(call.method)) {
            MethodName.INITIALIZE -> {
                initialize(result)
            }
            MethodName.ACTIVE_PURCHASES -> {
                replyActivePurchases(result)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.updateActivityBinding(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        this.updateActivityBinding(null)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.updateActivityBinding(binding)
    }

    override fun onDetachedFromActivity() {
        this.updateActivityBinding(null)
    }

    /**
     * Replies true once the client is built and its connection requested, not when billing setup
     * has finished; false means no activity is attached and nothing is built.
     */
    private fun initialize(result: Result) {
        if (this.activity != null) {
            this.billingClient = BillingClient.newBuilder(
                activity!!.applicationContext
            )
                .setListener(this)
                .enablePendingPurchases()
                .build()

            // A freshly built client is not ready, so the connection starts here; its outcome
            // arrives in onBillingSetupFinished.
            if (billingClient?.isReady == false) {
                this.billingClient?.startConnection(this)
            }

            result.success(true)
        } else {
            result.success(false)
        }
    }

    private fun replyActivePurchases(result: Result) {
        // Snapshot of the map's values, wrapped so the JSON is an object with a purchases array
        // rather than a bare list.
        val purchases = ActivePurchases(this.activePurchases.values.toList())

        result.success(
            Gson().toJson(
                purchases
            )
        )
    }

    private fun updateActivityBinding(binding: ActivityPluginBinding?) {
        // Null means the activity went away, including for a configuration change; the observer is
        // removed before the lifecycle reference is dropped so it is not left registered.
        if (binding == null) {
            this.activityLifecycle?.removeObserver(this)
            this.activityLifecycle = null
            this.activity = null
        } else {
            this.activity = binding.activity
            this.activityLifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
            this.activityLifecycle?.addObserver(this)
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Cancelled or failed updates, and OK with a null list, are ignored.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases)
        }
    }

    private fun processPurchases(
        purchases: MutableList<Purchase>?
    ) {
        if (purchases != null) {
            for (purchase in purchases) {
                // Pending and other states are skipped; only completed purchases are recorded and
                // announced.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // A purchase can hold several products, and each one produces its own pair of
                    // events.
                    for (productId in purchase.products) {
                        val activePurchase = ActivePurchase(
                            productId,
                            purchase.packageName,
                            purchase.purchaseToken
                        )

                        this.activePurchases[purchase.purchaseToken] = activePurchase

                        // Sent before PURCHASE_COMPLETED for every product.
                        methodChannel?.invokeMethod(
                            MethodName.ACTIVE_PURCHASE_UPDATED.value,
                            Gson().toJson(activePurchase)
                        )

                        // A null order id becomes an empty transaction id.
                        val completed = PurchaseCompleted(
                            productId,
                            purchase.orderId ?: ""
                        )

                        methodChannel?.invokeMethod(
                            MethodName.PURCHASE_COMPLETED.value,
                            Gson().toJson(completed)
                        )
                    }
                }
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only a successful setup triggers the query of purchases that already exist.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            this.queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    private fun queryPurchases() {
        if (billingClient == null) return

        // The two queries run independently and nothing here orders their callbacks; both feed
        // processPurchases.
        billingClient!!.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(
            BillingClient.ProductType.SUBS).build()) { billingResult, purchases ->
            handleSubsPurchases(this, billingResult, purchases)
        }

        billingClient!!.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(
            BillingClient.ProductType.INAPP).build()) { billingResult, purchases ->
            handleInAppPurchases(this, billingResult, purchases)
        }
    }
}
