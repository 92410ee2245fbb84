package au.com.melneren.toyotalink.domain.data.model.geo

import org.junit.Assert.assertEquals
import org.junit.Test

class DistanceTest {

    @Test
    fun equalDistancesInOtherUnitsHashAlike() {
        val kilometre = Distance(1.0, Distance.Unit.KILOMETER)
        val metres = Distance(1000.0, Distance.Unit.METER)
        assertEquals(kilometre, metres)
        assertEquals(kilometre.hashCode(), metres.hashCode())
        assertEquals(1, setOf(kilometre, metres).size)
    }
}
