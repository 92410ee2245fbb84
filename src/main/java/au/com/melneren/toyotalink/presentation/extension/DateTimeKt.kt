/*
 * Converts a java.util.Date to the support DateTime using its epoch milliseconds.
 */
@file:JvmName("DateTimeKt")

package au.com.melneren.toyotalink.presentation.extension

import au.com.melneren.support.kotlin.time.DateTime
import java.util.Date

@Deprecated("Use the Domain DateTime class")
fun Date.toJodaDateTime(): DateTime = DateTime(this.time)
