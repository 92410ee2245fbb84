/*
 * Converts Joda-Time instants and durations into the project's DateTime and Duration types by
 * passing their millisecond values.
 */
package au.com.melneren.support.kotlin.extension

import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.Duration

fun org.joda.time.DateTime.toToyotaDateTime(): DateTime {
    return DateTime(millis)
}

fun org.joda.time.Duration.toToyotaDuration(): Duration {
    return Duration(millis)
}
