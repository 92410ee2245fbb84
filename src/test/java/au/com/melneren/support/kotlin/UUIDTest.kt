package au.com.melneren.support.kotlin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class UUIDTest {

    @Test
    fun uuidsOfTheSameValueAreEqual() {
        val value = "123e4567-e89b-12d3-a456-426614174000"
        assertEquals(UUID(value), UUID(value))
        assertEquals(UUID(value).hashCode(), UUID(value).hashCode())
        assertNotEquals(UUID(), UUID())
    }
}
