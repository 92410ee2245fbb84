/*
 * Defines four cache durations as multiples of SHORT, which is 60,000.
 */
package au.com.melneren.toyotalink.domain.repository.native_

object CacheDuration {

    const val SHORT: Long = 1L * 60 * 1000
    const val NORMAL: Long = 3L * SHORT
    const val LONG: Long = 5L * SHORT
    const val VERY_LONG: Long = 15L * SHORT
}
