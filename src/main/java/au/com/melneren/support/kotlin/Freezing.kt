package au.com.melneren.support.kotlin

/**
 * No-op on this platform: returns the receiver unchanged, so isFrozen is always false.
 */
actual fun <T> T.freeze(): T = this

actual fun <T> T.isFrozen(): Boolean = false
