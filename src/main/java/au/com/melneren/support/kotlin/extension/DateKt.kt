/*
 * Wraps a Date's epoch milliseconds in the project's DateTime type.
 */
package au.com.melneren.support.kotlin.extension

import au.com.melneren.support.kotlin.time.DateTime
import java.util.Date

fun Date.toToyotaDateTime(): DateTime {
    return DateTime(time)
}
