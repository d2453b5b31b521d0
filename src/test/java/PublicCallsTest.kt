/*
 * Tests three public helpers directly: Logger passing each log to its listeners, TextDiff's
 * changed-range result, and the scroll layout managers taking their orientation from an attribute
 * set.
 */
import android.util.Log
import app.log.LogListener
import app.log.Logger
import app.textmask.TextDiff
import io.selvimex.android.core.layoutmanagers.ScrollGridLayoutManager
import io.selvimex.android.core.layoutmanagers.ScrollLinearLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PublicCallsTest {
    @Test
    fun loggerReachesItsListeners() {
        val heard = mutableListOf<String>()
        val listener = LogListener { priority, tag, message -> heard += "$priority $tag $message" }
        // Logger.listeners is shared, so it is changed under its own lock, and the listener is
        // removed in finally so it can't hear other tests' logs.
        synchronized(Logger.listeners) { Logger.listeners += listener }
        try {
            Logger.log(Log.WARN, "Editor", "slow frame")
        } finally {
            synchronized(Logger.listeners) { Logger.listeners -= listener }
        }
        assertEquals(listOf("${Log.WARN} Editor slow frame"), heard)
    }

    @Test
    fun textDiffFindsTheChangedRange() {
        // Read from the three cases, the first value is where the change starts, the second grows
        // with added characters and the third with removed ones: "abcd" to "abXYcd" adds "XY" at
        // index 2.
        assertEquals(TextDiff(2, 2, 0), TextDiff.diff("abcd", "abXYcd"))
        assertEquals(TextDiff(2, 0, 2), TextDiff.diff("abXYcd", "abcd"))
        assertEquals(TextDiff(1, 1, 1), TextDiff.diff("abc", "aXc"))
    }

    @Test
    fun scrollLayoutManagersFollowTheirOrientation() {
        val context = RuntimeEnvironment.getApplication()
        // Only android:orientation is set, so each manager's scroll direction comes from that
        // attribute alone.
        fun attrs(orientation: String) = Robolectric.buildAttributeSet().addAttribute(android.R.attr.orientation, orientation).build()
        val linear = ScrollLinearLayoutManager(context, attrs("horizontal"), 0, 0)
        assertEquals(true to false, linear.canScrollHorizontally() to linear.canScrollVertically())
        val grid = ScrollGridLayoutManager(context, attrs("vertical"), 0, 0)
        assertEquals(false to true, grid.canScrollHorizontally() to grid.canScrollVertically())
    }
}
