/*
 * Forwards both nextInt calls to the java.util.Random that each subclass supplies through random.
 */
package random

import java.util.Random

internal abstract class RandomBase : RandomSource() {

    override fun nextInt(): Int {
        return random.nextInt()
    }

    override fun nextInt(until: Int): Int {
        return random.nextInt(until)
    }

    abstract val random: Random
}
