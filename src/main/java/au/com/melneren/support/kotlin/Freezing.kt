package au.com.melneren.support.kotlin

/**
 * No-op on this platform: returns the receiver unchanged, so isFrozen is always false.
 */
fun <T> T.freeze(): T = this

fun <T> T.isFrozen(): Boolean = false

/**
 * Argument form of [freeze]: returns [value] unchanged.
 */
@JvmName("freezeValue")
fun <T> freeze(value: T): T = value
