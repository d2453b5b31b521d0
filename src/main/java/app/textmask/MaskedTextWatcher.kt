/*
 * Keeps a MaskedEditor's phone pattern in step with its raw value. replaceText diffs and applies
 * the edit. If the raw value now selects another pattern, it swaps the pattern, rebuilds the text
 * from the raw value and places the cursor after the inserted characters. The rawValue setter
 * switches the pattern the same way before storing the value.
 */
package app.textmask

class MaskedTextWatcher(
    private val onError: (Exception) -> Unit
) : MaskedEditor(defaultState) {

    // Returns the mask pattern for rawValue if it differs from the current one, otherwise null.
    private fun nonDefaultValue(rawValue: String): String? {
        val pattern = rawValue.phoneMaskPattern()
        return if (pattern != state.pattern) {
            pattern
        } else {
            null
        }
    }

    // Applies the pattern of rawValue if it differs from the current one.
    private fun applyRawValue(rawValue: String) {
        nonDefaultValue(rawValue)?.let { newPattern ->
            applyPattern(newPattern)
        }
    }

    private fun applyPattern(newPattern: String) {
        // updateText = false leaves the text as it is; the callers set the text right after.
        updateState(
            MaskState(
                pattern = newPattern,
                rules = rules,
                isComplete = state.isComplete
            ),
            updateText = false
        )
    }

    override fun replaceText(newValue: String, position: Int?) {
        // A known cursor position overrides the diff start: e.g. "11" to "111" diffs at start 2,
        // but cursor 2 gives start 1.
        val diff = TextDiff.diff(displayedText, newValue).let {
            if (position != null) TextDiff(
                start = (position - it.added).coerceAtLeast(0),
                added = it.added,
                removed = it.removed
            ) else it
        }

        val oldRawValue = rawValue
        val newPositions = applyDiff(diff, newValue)
        val newRawValue = rawValue

        val newPattern = nonDefaultValue(newRawValue)
        // The pattern stays the same, so the diff is applied as usual.
        if (newPattern == null) {
            commitDiff(diff, newPositions)
            return
        }

        applyPattern(newPattern)
        updateText(newRawValue, 0)

        val newDiffOldRaw = TextDiff.diff(oldRawValue, newRawValue)
        seekCursor(newDiffOldRaw.start + newDiffOldRaw.added)
    }

    /**
     * Turns a raw character count into a segment index by skipping past Slot segments, e.g. [Slot,
     * literal, Slot] with 2 stops at index 3.
     */
    private fun seekCursor(dynamicDestination: Int) {
        var staticDestination = dynamicDestination
        var i = 0

        while (i < segments.size && staticDestination > 0) {
            if (segments[i] is Segment.Slot) {
                staticDestination--
            }
            i++
        }

        setCursor(cursorFor(i))
    }

    override fun onError(exception: Exception) {
        onError.invoke(exception)
    }

    override var rawValue: String
        get() = super.rawValue
        set(value) {
            applyRawValue(value)
            super.rawValue = value
        }
}
