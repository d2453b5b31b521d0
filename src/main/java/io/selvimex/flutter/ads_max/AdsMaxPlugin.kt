/*
 * Bridges a Flutter method channel to the AppLovin MAX SDK for rewarded ads. Dart calls arrive in
 * onMethodCall, which maps the method name through AdsMethod to a handler that replies true or
 * false, and unknown names get notImplemented. Most handlers need the Activity kept by the
 * ActivityAware callbacks, and load, show and ready checks need a rewarded ad created first by the
 * rewarded-ad initialize call. Ad listener events go back to Dart through invokeMethodOnMain.
 */
package io.selvimex.flutter.ads_max

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import methods.AdsMethod
import utils.letBothNotNull

class AdsMaxPlugin: FlutterPlugin, MethodChannel.MethodCallHandler, LifecycleObserver, ActivityAware,
  MaxRewardedAdListener {
  private var channel: MethodChannel? = null
  private var lifecycle: Lifecycle? = null
  private var activity: Activity? = null
  /**
   * Set only by initializeRewardedAd and replaced on each such call; load and show reply false
   * while it is null.
   */
  private var rewardedAd: MaxRewardedAd? = null

  /**
   * Flutter requires channel invocations on the platform main thread, so events are re-posted here
   * before reaching Dart.
   */
  private val scope = CoroutineScope(Dispatchers.Main)

  /**
   * Without an activity this replies false at once; otherwise the reply waits for the SDK
   * callback, so the Dart future stays pending until initialization ends.
   */
  private fun initialize(result: MethodChannel.Result) {
    activity?.let { activity ->
      AppLovinSdk.initializeSdk(activity) { configuration ->
        onSdkInitialized(result, configuration)
      }
    } ?: result.success(false)
  }

  /**
   * The configuration is not read; any completed initialization counts as success.
   */
  private fun onSdkInitialized(
    result: MethodChannel.Result,
    configuration: AppLovinSdkConfiguration
  ) {
    result.success(true)
  }

  /**
   * The block ends with a Unit-returning reply, so the elvis branch replies false only when
   * letBothNotNull itself yields null.
   */
  private fun setMediationProvider(
    call: MethodCall, result: MethodChannel.Result
  ) = activity.letBothNotNull(call.argument<String>("mediation_provider")) {
    activity, mediationProvider ->
    AppLovinSdk
      .getInstance(activity)
      .setMediationProvider(mediationProvider)
    result.success(true)
  } ?: result.success(false)

  private fun initializeRewardedAd(
    call: MethodCall, result: MethodChannel.Result
  ) = activity.letBothNotNull(call.argument<String>("unit_id")) {
    activity, unitId ->
    rewardedAd = MaxRewardedAd.getInstance(unitId, activity)
    rewardedAd?.setListener(this)
    result.success(true)
  } ?: result.success(false)

  private fun isRewardedAdReady(result: MethodChannel.Result) {
    result.success(rewardedAd?.isReady ?: false)
  }

  /**
   * A true reply means only that a load was requested; the outcome arrives later through
   * onAdLoaded or onAdLoadFailed.
   */
  private fun loadRewardedAd(result: MethodChannel.Result) {
    if (rewardedAd != null) {
      rewardedAd?.loadAd()
      result.success(true)
    } else {
      result.success(false)
    }
  }

  /**
   * Readiness is not checked here, so a true reply does not mean the ad appeared; display success
   * or failure comes through onAdDisplayed or onAdDisplayFailed.
   */
  private fun showRewardedAd(result: MethodChannel.Result) {
    if (rewardedAd != null) {
      rewardedAd?.showAd()
      result.success(true)
    } else {
      result.success(false)
    }
  }

  private fun showMediationDebugger(
    result: MethodChannel.Result
  ) {
    activity?.let { activity ->
      AppLovinSdk
        .getInstance(activity)
        .showMediationDebugger()
      result.success(true)
    } ?: result.success(false)
  }

  private fun setUserIdentifier(
    call: MethodCall,
    result: MethodChannel.Result
  ) = activity.letBothNotNull(call.argument<String>("user_id")) { activity, userId ->
    AppLovinSdk
      .getInstance(activity)
      .userIdentifier = userId
    result.success(true)
  } ?: result.success(false)

  /**
   * A null channel drops the event silently, and a null arg is sent when the caller passes none.
   */
  private fun invokeMethodOnMain(method: String, arg: Any? = null) {
    scope.launch {
      channel?.invokeMethod(method, arg)
    }
  }

  /**
   * A null binding removes the observer before forgetting the lifecycle, so no stale observer
   * stays on an old activity.
   */
  private fun updateActivityBinding(binding: ActivityPluginBinding?) {
    if (binding == null) {
      lifecycle?.removeObserver(this)
      lifecycle = null
      activity = null
    } else {
      activity = binding.activity
      lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
      lifecycle?.addObserver(this)
    }
  }

  override fun onAdClicked(ad: MaxAd?) {
    invokeMethodOnMain(AdsMethod.REWARDED_AD_CLICKED.key)
  }

  /**
   * The error message may be null, in which case Dart receives a null argument.
   */
  override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
    invokeMethodOnMain(AdsMethod.REWARDED_AD_DISPLAY_FAILED.key, error?.message)
  }

  override fun onAdDisplayed(ad: MaxAd?) {
    invokeMethodOnMain(AdsMethod.REWARDED_AD_DISPLAYED.key)
  }

  override fun onAdHidden(ad: MaxAd?) {
    invokeMethodOnMain(AdsMethod.REWARDED_AD_HIDDEN.key)
  }

  override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
    invokeMethodOnMain(AdsMethod.REWARDED_AD_LOAD_FAILED.key, error?.message)
  }

  override fun onAdLoaded(ad: MaxAd?) {
    invokeMethodOnMain(AdsMethod.REWARDED_AD_LOADED.key)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    updateActivityBinding(binding)
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "selvimex.io/ads_max")
    channel?.setMethodCallHandler(this)
  }

  override fun onDetachedFromActivity() {
    updateActivityBinding(null)
  }

  /**
   * Detaching for a configuration change also clears the activity, so activity-dependent calls
   * reply false until reattachment.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    updateActivityBinding(null)
  }

  /**
   * The channel reference is kept, so events raised after this still call invokeMethod on it.
   */
  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel?.setMethodCallHandler(null)
  }

  /**
   * Every handler sends exactly one reply, either directly or, for initialize, from the SDK
   * callback.
   */
  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) =
    when (AdsMethod.fromKey(call.method)) {
      AdsMethod.INITIALIZE -> initialize(result)
      AdsMethod.MEDIATION_PROVIDER -> setMediationProvider(call, result)
      AdsMethod.USER_IDENTIFIER -> setUserIdentifier(call, result)
      AdsMethod.REWARDED_AD_INITIALIZE -> initializeRewardedAd(call, result)
      AdsMethod.REWARDED_AD_LOAD -> loadRewardedAd(result)
      AdsMethod.REWARDED_AD_IS_READY -> isRewardedAdReady(result)
      AdsMethod.REWARDED_AD_SHOW -> showRewardedAd(result)
      AdsMethod.SHOW_MEDIATION_DEBUGGER -> showMediationDebugger(result)
      else -> result.notImplemented()
    }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    updateActivityBinding(binding)
  }

  override fun onRewardedVideoCompleted(ad: MaxAd?) {
    invokeMethodOnMain(AdsMethod.REWARDED_AD_COMPLETED.key)
  }

  override fun onRewardedVideoStarted(ad: MaxAd?) {
    invokeMethodOnMain(AdsMethod.REWARDED_AD_STARTED.key)
  }

  /**
   * The reward amount and label are not forwarded; Dart learns only that a reward was granted.
   */
  override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
    invokeMethodOnMain(AdsMethod.USER_REWARDED.key)
  }
}
