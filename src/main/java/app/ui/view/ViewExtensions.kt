/*
 * View helpers for showing, hiding and fading views, cross-fading two views, dp and px conversion,
 * margins, the keyboard, snackbars and a colour lightness test. The fades finish through hide,
 * makeInvisible or show, and show restores alpha to 1, so a faded view is opaque again when next
 * shown. Android reuses one animator per view, so a listener set by one helper stays on it until
 * another helper replaces it.
 */
package app.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar
import f2.Throttler

/**
 * Divides by the system display density and truncates, so 3 px at density 2 gives 1 dp.
 */
fun pxToDp(px: Int): Int {
    return (px / Resources.getSystem().displayMetrics.density).toInt()
}

fun View.fadeOut(
    duration: Long? = null,
    startDelay: Long = 0L,
    invisible: Boolean = false,
    onEnd: (() -> Unit)? = null
): ViewPropertyAnimator? {

    // With no duration given, the platform's short animation time is used.
    val animDuration = duration ?: context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    // A gone view is left alone: no animation runs, onEnd is not called and null is returned.
    if (visibility == View.GONE) return null

    // Starts from full opacity even if the view was partly faded.
    alpha = 1f

    // Runs whether the fade ends or is cancelled, and calls onEnd before the visibility changes.
    fun finish() {
        onEnd?.invoke()
        if (invisible) {
            makeInvisible()
        } else {
            hide()
        }
    }

    return animate()
        .setStartDelay(startDelay)
        .alpha(0f)
        .setDuration(animDuration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) = finish()
            override fun onAnimationEnd(animation: Animator) = finish()
        })
}

fun View.hide() {
    visibility = View.GONE
}


/**
 * Each call makes its own throttler for this listener, and the action receives this view.
 */
fun View.setThrottledClickListener(duration: Long = 1000L, action: ((View) -> Unit)) {
    val throttler = Throttler(duration)

    setOnClickListener { view ->
        throttler.throttle {
            action(this)
        }
    }
}

/**
 * Fades this view in from transparent while hiding fades out, both with the same delay and the
 * short animation time.
 */
fun View.crossFade(hiding: View, invisible: Boolean, startDelay: Long) {

    val animDuration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    alpha = 0f
    visibility = View.VISIBLE
    animate()
        .alpha(1f)
        .setStartDelay(startDelay)
        .setDuration(animDuration)
        .setListener(null)

    fun finish() {
        if (invisible) {
            hiding.makeInvisible()
        } else {
            hiding.hide()
        }
    }

    hiding.animate()
        .alpha(0f)
        .setStartDelay(startDelay)
        .setDuration(animDuration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) = finish()
            override fun onAnimationEnd(animation: Animator) = finish()
        })
}

/**
 * A null argument keeps that margin as it was; if the layout params are not margin params, nothing
 * changes.
 */
fun View.setMarginsDp(
    leftDp: Int? = null,
    topDp: Int? = null,
    rightDp: Int? = null,
    bottomDp: Int? = null,
) {
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {

        if (leftDp != null) {
            params.leftMargin = leftDp.dpToPx()
        }
        if (topDp != null) {
            params.topMargin = topDp.dpToPx()
        }
        if (rightDp != null) {
            params.rightMargin = rightDp.dpToPx()
        }
        if (bottomDp != null) {
            params.bottomMargin = bottomDp.dpToPx()
        }
    }
}

fun View.showSnackbar(message: String, length: Int = Snackbar.LENGTH_LONG) {
    Snackbar
        .make(this, message, length)
        .show()
}

fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) show() else hide()
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.fadeInWithSlide(
    visible: Boolean = true,
    duration: Long? = null,
    startDelay: Long = 0L,
    translationYInPx: Float = 0f
) {
    if (visible) {
        val animDuration =
            duration ?: context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

        alpha = 0f
        visibility = View.VISIBLE

        // Moves the view down by the offset first, so the animation below slides it back up to
        // where it started; a negative offset slides it down instead.
        if (translationYInPx != 0f) {
            y += translationYInPx
        }

        animate()
            .alpha(1f)
            .setStartDelay(startDelay)
            .translationYBy(-translationYInPx)
            .setDuration(animDuration)
            .setListener(null)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) = show()
                override fun onAnimationEnd(animation: Animator) = show()
            })

    } else {
        hide()
    }
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Multiplies by the system density and truncates, so 3 dp at density 1.5 gives 4 px.
 */
fun Int.dpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun View.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Weights the channels, rounds the sum and calls the colour light at 138 or more; white gives
 * 201.45, rounded to 201, so true, and pure green gives 133.11, rounded to 133, so false.
 */
fun isLightColor(color: Int): Boolean {
    val luminance = (Color.red(color) * 219.0 + Color.green(color) * 522.0 + Color.blue(color) * 49.0) / 1000.0
    val roundedLuminance = kotlin.math.round(luminance)

    return roundedLuminance >= 138
}

fun View.resetAlpha() {
    alpha = 1f
}

fun View.show() {
    visibility = View.VISIBLE
    resetAlpha()
}
