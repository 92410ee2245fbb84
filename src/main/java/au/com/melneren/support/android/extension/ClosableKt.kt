package au.com.melneren.support.android.extension

import au.com.melneren.support.kotlin.extension.tryLazy
import java.io.Closeable

/**
 * Closes the [Closeable] or does nothing if it null. Swallows all exceptions that would otherwise be thrown
 * by the close operation.
 */
fun Closeable?.closeSafe() {
    // tryLazy is relied on to absorb any exception thrown by close.
    tryLazy {
        this?.close()
    }
}

/**
 * Runs [block] with the given [Closeable] and returns its result.
 */
inline fun <T : Closeable, R> using(closable: T, block: (T) -> R): R = try { block(closable) } finally { closable.closeSafe() }
