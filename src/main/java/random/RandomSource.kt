/*
 * Declares the two nextInt calls and a companion Default that forwards them to one source taken
 * from platformImplementations.defaultRandom(). Serializing Default writes a marker object whose
 * readResolve returns Default, so deserializing yields the same companion instance.
 */
package random

import java.io.Serializable
import platform.platformImplementations

internal abstract class RandomSource {
    abstract fun nextInt(): Int

    abstract fun nextInt(until: Int): Int

    companion object Default : RandomSource(), Serializable {
        private val defaultSource: RandomSource = platformImplementations.defaultRandom()

        // Deserializes back to the shared default instance
        private object SerializedDefaultRandomSource : Serializable {
            private const val serialVersionUID = 0L

            private fun readResolve(): Any = Default
        }

        private fun writeReplace(): Any = SerializedDefaultRandomSource

        override fun nextInt(): Int = defaultSource.nextInt()

        override fun nextInt(until: Int): Int {
            return defaultSource.nextInt(until)
        }
    }
}
