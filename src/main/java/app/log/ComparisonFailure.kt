/*
 * Builds an AssertionError whose message shows where the expected and actual strings differ. Each
 * read of message runs a new DiffFormatter. It finds the common prefix and then the common suffix,
 * wraps the differing middle of each string in brackets, and keeps up to 20 characters of shared
 * context on each side, adding an ellipsis where context is cut. Null or equal strings go to
 * Assert.format as they are.
 */
package app.log

class ComparisonFailure(
    message: String?,
    private val expected: String,
    private val actual: String
) : AssertionError(message) {

    override val message: String
        get() = DiffFormatter(20, expected, actual).format(super.message)

    private companion object {
        private const val serialVersionUID = 1L
    }

    private class DiffFormatter(
        private val contextLength: Int,
        private val expected: String?,
        private val actual: String?
    ) {
        /**
         * commonSuffix ends up one more than the number of matching trailing characters, which is
         * why compact and suffixContext add 1 back.
         */
        private var commonPrefix = 0
        private var commonSuffix = 0

        private val isEqual: Boolean
            get() = expected == actual

        // Wraps the differing part of source in brackets, with context from expected around it.
        private fun compact(source: String): String {
            var result = "[" + source.substring(commonPrefix, source.length - commonSuffix + 1) + "]"
            if (commonPrefix > 0) {
                result = prefixContext() + result
            }
            if (commonSuffix > 0) {
                result += suffixContext()
            }
            return result
        }

        private fun prefixContext(): String {
            val ellipsis = if (commonPrefix > contextLength) "..." else ""
            return ellipsis + expected!!.substring(Math.max(0, commonPrefix - contextLength), commonPrefix)
        }

        private fun suffixContext(): String {
            val end = Math.min(expected!!.length - commonSuffix + 1 + contextLength, expected.length)
            val ellipsis = if (expected.length - commonSuffix + 1 < expected.length - contextLength) "..." else ""
            return expected.substring(expected.length - commonSuffix + 1, end) + ellipsis
        }

        private fun computeCommonPrefix() {
            commonPrefix = 0
            val limit = Math.min(expected!!.length, actual!!.length)
            while (commonPrefix < limit && expected[commonPrefix] == actual[commonPrefix]) {
                commonPrefix++
            }
        }

        /**
         * Must run after computeCommonPrefix, because the scan stops at commonPrefix so the prefix
         * and suffix never overlap.
         */
        private fun computeCommonSuffix() {
            var expectedIndex = expected!!.length - 1
            var actualIndex = actual!!.length - 1
            while (actualIndex >= commonPrefix && expectedIndex >= commonPrefix &&
                expected[expectedIndex] == actual[actualIndex]
            ) {
                actualIndex--
                expectedIndex--
            }
            // E.g. "abcXdef" vs "abcYdef": the prefix is 3 and the scan stops at index 3, so
            // commonSuffix is 7 - 3 = 4 and compact yields "abc[X]def".
            commonSuffix = expected.length - expectedIndex
        }

        fun format(message: String?): String {
            if (expected != null && actual != null && !isEqual) {
                computeCommonPrefix()
                computeCommonSuffix()
                return Assert.format(message, compact(expected), compact(actual))
            }
            return Assert.format(message, expected, actual)
        }
    }
}
