/*
 * Grid layout manager whose horizontal and vertical scrolling each need both the base class's
 * permission and the private scrollEnabled flag.
 */
package io.selvimex.android.core.layoutmanagers

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager

class ScrollGridLayoutManager : GridLayoutManager {
    /**
     * Starts true, so by default scrolling follows the base grid's orientation alone.
     */
    private var scrollEnabled = true

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
    }

    override fun canScrollHorizontally(): Boolean {
        return super.canScrollHorizontally() && scrollEnabled
    }

    override fun canScrollVertically(): Boolean {
        return super.canScrollVertically() && scrollEnabled
    }
}
