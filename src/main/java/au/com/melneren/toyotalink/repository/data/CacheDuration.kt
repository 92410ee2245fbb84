/*
 * Holds cache lifetimes in milliseconds, from VERY_LONG at 15 minutes down to SHORT at 1 minute.
 */
package au.com.melneren.toyotalink.repository.data

internal object CacheDuration {

    const val VERY_LONG: Long = 1000 * 60 * 15
    const val LONG: Long = 1000 * 60 * 5

    const val NORMAL: Long = 1000 * 60 * 3

    const val SHORT: Long = 1000 * 60
}
