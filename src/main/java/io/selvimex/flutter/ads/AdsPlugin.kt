/*
 * Bridges a Flutter method channel to the IronSource rewarded-video SDK on Android. Dart calls
 * arrive in onMethodCall, which maps the method name through ChannelMethod to a private helper.
 * Each helper forwards its arguments to the SDK and answers at once with a plain value or a JSON
 * string. Events flow the other way: initialize registers the plugin as the SDK's rewarded-video
 * listener, and each callback sends invokeMethod on the same channel from a main-thread coroutine.
 * The activity and its lifecycle come from the activity binding, so pause and resume reach the SDK
 * and initialize can hand the SDK the current activity.
 */
package io.selvimex.flutter.ads

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import model.ChannelMethod
import model.PlacementInfo
import model.ShowFailedInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AdsPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
    LifecycleObserver, RewardedVideoListener {
    /**
     * Set and cleared only through updateActivityBinding. While no activity is attached it is
     * null, and initialize and validateIntegration then pass null to the SDK.
     */
    private var activity: Activity? = null
    private var activityLifecycle: Lifecycle? = null
    /**
     * Assigned in onAttachedToEngine, which must run before any method call or SDK callback
     * touches it.
     */
    private lateinit var channel: MethodChannel
    /**
     * Runs on the main dispatcher, so invokeMethod runs on the platform thread whichever thread
     * the SDK calls back on.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * A missing placement_name is sent to the SDK as an empty string. A null info still yields a
     * reply: every PlacementInfo field is null, and Gson's default settings leave null fields out,
     * giving "{}".
     */
    private fun fetchPlacementInfo(call: MethodCall, result: MethodChannel.Result) {
        val name = call.argument<String>("placement_name")
        val info = IronSource.getRewardedVideoPlacementInfo(name ?: "")
        val gson = Gson()
        result.success(
            gson.toJson(
                PlacementInfo(
                    placement_id = info?.placementId,
                    placement_name = info?.placementName,
                    reward_name = info?.rewardName,
                    reward_amount = info?.rewardAmount,
                    is_default = info?.isDefault
                )
            )
        )
    }

    private fun initialize(
        call: MethodCall, result: MethodChannel.Result
    ) {
        val userId = call.argument<String>("user_id")
        val appKey = call.argument<String>("app_key") ?: ""
        // The user id is applied only when Dart supplied one, and before init runs.
        userId?.let { IronSource.setUserId(it) }
        IronSource.init(activity, appKey)
        // The listener is registered here rather than on attach, so no SDK event reaches Dart
        // until initialize has been called.
        IronSource.setRewardedVideoListener(this)
        // True only means init returned. Ad availability is pushed separately through
        // onRewardedVideoAvailabilityChanged.
        result.success(true)
    }

    private fun checkRewardedVideoAvailable(result: MethodChannel.Result) {
        val isRewardedVideoAvailable = IronSource.isRewardedVideoAvailable()
        result.success(isRewardedVideoAvailable)
    }

    private fun isPlacementCapped(call: MethodCall, result: MethodChannel.Result) {
        val name = call.argument<String>("placement_name")
        val capped = IronSource.isRewardedVideoPlacementCapped(name ?: "")
        result.success(capped)
    }

    private fun setDynamicUserId(call: MethodCall, result: MethodChannel.Result) {
        val id = call.argument<String>("user_id")
        result.success(IronSource.setDynamicUserId(id ?: ""))
    }

    private fun showRewardedVideo(call: MethodCall, result: MethodChannel.Result) {
        val name = call.argument<String>("placement_name") ?: ""
        // A missing or empty name falls back to the no-argument overload. The true reply only
        // means the request was issued; show failures arrive later through
        // onRewardedVideoAdShowFailed.
        if (name.isNotEmpty()) {
            IronSource.showRewardedVideo(name)
        } else {
            IronSource.showRewardedVideo()
        }
        result.success(true)
    }

    private fun validateIntegration(result: MethodChannel.Result) {
        IntegrationHelper.validateIntegration(activity)
        result.success(true)
    }

    /**
     * Null means detach. The observer is removed before the fields are cleared, so onPause and
     * onResume stop firing. A non-null binding also serves reattachment after a configuration
     * change, whose prior detach has already removed the old observer.
     */
    private fun updateActivityBinding(binding: ActivityPluginBinding?) {
        if (binding == null) {
            activityLifecycle?.removeObserver(this)
            activityLifecycle = null
            activity = null
        } else {
            this.activity = binding.activity
            this.activityLifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
            this.activityLifecycle?.addObserver(this)
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        updateActivityBinding(binding)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // This channel name must match the one used on the Dart side.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "selvimex.io/ads")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        updateActivityBinding(null)
    }

    /**
     * A configuration change is treated like a full detach; onReattachedToActivityForConfigChanges
     * restores the fields.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        updateActivityBinding(null)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        // The SDK lets go of this plugin, and events already on their way are not sent to the
        // detached engine.
        IronSource.setRewardedVideoListener(null)
        // Cancelling drops event deliveries that are queued but not yet run, and later launches do
        // nothing. This keeps invokeMethod off the detached channel.
        scope.cancel()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Any value not listed, including the event names this plugin sends to Dart, is answered
        // with notImplemented.
        when (ChannelMethod.fromMethod(call.method)) {
            ChannelMethod.INITIALIZE -> initialize(call, result)
            ChannelMethod.VALIDATE_INTEGRATION -> validateIntegration(result)
            ChannelMethod.IS_REWARDED_VIDEO_AVAILABLE -> checkRewardedVideoAvailable(result)
            ChannelMethod.SHOW_REWARDED_VIDEO -> showRewardedVideo(call, result)
            ChannelMethod.GET_REWARDED_VIDEO_PLACEMENT_INFO -> fetchPlacementInfo(call, result)
            ChannelMethod.IS_REWARDED_VIDEO_PLACEMENT_CAPPED -> isPlacementCapped(call, result)
            ChannelMethod.SET_DYNAMIC_USER_ID -> setDynamicUserId(call, result)
            else -> result.notImplemented()
        }
    }

    /**
     * Forwarded only while an activity is attached; otherwise the let block is skipped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() = activity?.let {
        IronSource.onPause(it)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        updateActivityBinding(binding)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() = activity?.let {
        IronSource.onResume(it)
    }

    /**
     * The placement fields are copied into PlacementInfo and sent as a JSON string. A null
     * placement gives a payload with no fields.
     */
    override fun onRewardedVideoAdClicked(placement: Placement?) {
        scope.launch {
            channel.invokeMethod(ChannelMethod.ON_REWARDED_VIDEO_AD_CLICKED.value, Gson().toJson(
                PlacementInfo(
                    placement_id = placement?.placementId,
                    placement_name = placement?.placementName,
                    reward_name = placement?.rewardName,
                    reward_amount = placement?.rewardAmount,
                    is_default = placement?.isDefault))
            )
        }
    }

    /**
     * Closed, ended, opened and started events carry no payload; Dart receives a null argument.
     */
    override fun onRewardedVideoAdClosed() {
        scope.launch {
            channel.invokeMethod(ChannelMethod.ON_REWARDED_VIDEO_AD_CLOSED.value, null)
        }
    }

    override fun onRewardedVideoAdEnded() {
        scope.launch {
            channel.invokeMethod(ChannelMethod.ON_REWARDED_VIDEO_AD_ENDED.value, null)
        }
    }

    override fun onRewardedVideoAdOpened() {
        scope.launch {
            channel.invokeMethod(ChannelMethod.ON_REWARDED_VIDEO_AD_OPENED.value, null)
        }
    }

    override fun onRewardedVideoAdRewarded(placement: Placement?) {
        scope.launch {
            channel.invokeMethod(ChannelMethod.ON_REWARDED_VIDEO_AD_REWARDED.value, Gson().toJson(
                PlacementInfo(
                    placement_id = placement?.placementId,
                    placement_name = placement?.placementName,
                    reward_name = placement?.rewardName,
                    reward_amount = placement?.rewardAmount,
                    is_default = placement?.isDefault))
            )
        }
    }

    /**
     * A null error sends null for both the message and the code.
     */
    override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
        scope.launch {
            channel.invokeMethod(ChannelMethod.ON_REWARDED_VIDEO_AD_SHOW_FAILED.value, Gson().toJson(
                ShowFailedInfo(error = error?.errorMessage, errorCode = error?.errorCode))
            )
        }
    }

    override fun onRewardedVideoAdStarted() {
        scope.launch {
            channel.invokeMethod(ChannelMethod.ON_REWARDED_VIDEO_AD_STARTED.value, null)
        }
    }

    /**
     * The flag is sent as a raw boolean rather than as JSON, unlike the placement and error
     * events.
     */
    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        scope.launch {
            channel.invokeMethod(ChannelMethod.ON_REWARDED_VIDEO_AVAILABILITY_CHANGED.value, available)
        }
    }

}
