/*
 * Describes an edit between two strings as a start index plus counts of characters added and
 * removed, with value equality.
 */
package app.textmask

class TextDiff(val start: Int, val added: Int, val removed: Int) {
    companion object {
        // Finds the changed range by skipping the common prefix and suffix of both strings.
        fun diff(left: String, right: String): TextDiff {
            // Handles a shrinking edit by diffing the other way and swapping added and removed.
            if (left.length > right.length) {
                val diff = diff(right, left)
                return TextDiff(diff.start, diff.removed, diff.added)
            }

            var start = 0
            var finish = right.lastIndex // inclusive index of the last character

            val delta = right.length - left.length

            // get the start index
            while (start < finish && start < left.length && left[start] == right[start]) {
                start++
            }

            // get the finish
            while (true) {
                // Compares from the end, with left offset by delta, so both strings line up on
                // their shared tail.
                if (finish - delta >= start && left[finish - delta] == right[finish]) {
                    finish--
                } else break
            }

            // E.g. "abc" to "abXc": start is 2 and finish drops from 3 to 2, so added is 1 and
            // removed is 0.
            val added = finish + 1 - start

            return TextDiff(
                start = start,
                added = added,
                removed = added - delta,
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextDiff) return false

        if (start != other.start) return false
        if (added != other.added) return false
        if (removed != other.removed) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual 31 multiplier, matching equals.
        var result = start
        result = 31 * result + added
        result = 31 * result + removed
        return result
    }

    override fun toString(): String {
        return "TextDiff(start=$start, added=$added, removed=$removed)"
    }
}
