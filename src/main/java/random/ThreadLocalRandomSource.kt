/*
 * Supplies RandomBase with whatever Random its RandomStorage returns on each access.
 */
package random

import java.util.Random

internal class ThreadLocalRandomSource : RandomBase() {
    private val randomStorage = RandomStorage()

    override val random: Random
        get() = randomStorage.get()
}
