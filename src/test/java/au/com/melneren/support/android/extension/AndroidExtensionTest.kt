package au.com.melneren.support.android.extension

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidExtensionTest {

    @Test
    fun bundleValuesWinOverDefaults() {
        val bundle = Bundle().apply {
            putInt("count", 5)
            putLong("time", 9L)
        }
        assertEquals(5, bundle.getInt("count", 7 as Int?))
        assertEquals(9L, bundle.getLong("time", 7L as Long?))
        assertEquals(7, bundle.getInt("missing", 7 as Int?))
    }

    @Test
    fun colourHexKeepsLeadingZeroAlpha() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("#00000000", context.getColorHex(android.R.color.transparent, HexColorFormat.ARGB))
        assertEquals("#000000", context.getColorHex(android.R.color.transparent))
    }
}
