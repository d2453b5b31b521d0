package utils

/**
 * Runs [block] with the receiver and [first] when neither is null and gives its result; null
 * otherwise.
 */
inline fun <T : Any, A : Any, R> T?.letBothNotNull(first: A?, block: (T, A) -> R): R? =
    if (this != null && first != null) block(this, first) else null

/**
 * Runs [block] with the receiver, [first] and [second] when none is null and gives its result;
 * null otherwise.
 */
inline fun <T : Any, A : Any, B : Any, R> T?.letAllNotNull(first: A?, second: B?, block: (T, A, B) -> R): R? =
    if (this != null && first != null && second != null) block(this, first, second) else null
