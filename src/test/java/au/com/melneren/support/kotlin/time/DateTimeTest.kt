package au.com.melneren.support.kotlin.time

import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class DateTimeTest {

    private val defaultZone = DateTimeZone.getDefault()

    @Before
    fun setUp() {
        DateTimeZone.setDefault(DateTimeZone.UTC)
        TimeProvider.dependencies = object : TimeProvider.Dependencies {
            override fun is24hourTime() = true
        }
    }

    @After
    fun tearDown() {
        DateTimeZone.setDefault(defaultZone)
        TimeProvider.dependencies = null
    }

    private val now = DateTime("2024-03-05T14:05:00Z")

    @Test
    fun arithmeticMovesByDurationsAndCalendarUnits() {
        val ninetyMinutes = Duration(90 * 60 * 1000L)
        assertEquals(DateTime("2024-03-05T15:35:00Z"), now + ninetyMinutes)
        assertEquals(DateTime("2024-03-05T12:35:00Z"), now - ninetyMinutes)
        assertEquals(DateTime("2024-04-05T14:05:00Z"), now.plusMonths(1))
        assertEquals(DateTime("2024-03-05T00:00:00Z"), now.withTimeAtStartOfDay())
        assertEquals(Duration(30 * 60 * 1000L), now.elapsed(now.plusMinutes(30)))
        assertTrue(now.minusDays(1).isYesterday(now))
        assertFalse(now.minusDays(2).isYesterday(now))
        assertTrue(now.isSameDay(DateTime("2024-03-05T23:59:59Z")))
        assertEquals(1709647500L, now.epoch)
    }

    @Test
    fun formatsTimesWithTheDaysElapsed() {
        assertEquals("2024-03-05T14:05:00+0000", now.toString())
        assertEquals("14:05", now.toString(DateTime.FormatType.TIME_AND_DAYS_ELAPSED, now.plusHours(1)))
        assertEquals("14:05 yesterday", now.toString(DateTime.FormatType.TIME_AND_DAYS_ELAPSED, now.plusDays(1)))
        assertEquals("14:05 Tuesday", now.toString(DateTime.FormatType.TIME_AND_DAYS_ELAPSED, now.plusDays(3)))
        assertEquals("14:05 10 days ago", now.toString(DateTime.FormatType.TIME_AND_DAYS_ELAPSED, now.plusDays(10)))
    }

    @Test
    fun durationsSplitIntoComponentsAndFormat() {
        val duration = Duration(90_061_001L)
        assertEquals(listOf(1L, 25L, 1L, 1L, 1L, 1L), listOf(duration.days, duration.hoursTotal, duration.hours, duration.minutes, duration.seconds, duration.milliseconds))
        assertEquals("1 day 1 hr 1 min", duration.toFormattedDuration())
        assertEquals("1 day 1 hr 1 min 1 sec", duration.toString())
        assertEquals("45 sec", Duration(45_000L).toFormattedDuration())
        assertEquals(Duration(0L), Duration(5 * 60_000L) - Duration(8 * 60_000L))
        assertEquals("60 km/h", Duration(5_400_000L).toFormattedAverageSpeed(Distance(90.0, Distance.Unit.KILOMETER)))
        assertEquals("0 km/h", Duration(0L).toFormattedAverageSpeed(Distance.ZERO))
    }
}
