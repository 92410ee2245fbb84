package au.com.melneren.toyotalink.domain.data.model.geo

import org.junit.Assert.assertEquals
import org.junit.Test

class DistanceTest {

    @Test
    fun equalDistancesInOtherUnitsHashAlike() {
        val kilometer = Distance(1.0, Distance.Unit.KILOMETER)
        val meters = Distance(1000.0, Distance.Unit.METER)

        assertEquals(kilometer, meters)
        assertEquals(1, setOf(kilometer, meters).size)
    }
}
