package au.com.melneren.support.kotlin.extension

import org.junit.Assert.assertEquals
import org.junit.Test

class StringKtTest {

    @Test
    fun boldHighlightTakesTheQueryLiterally() {
        assertEquals("Fish <b>(And</b>) chips", "Fish (And) chips".replaceWithBoldHtml("(and", ignoreCase = true))
        assertEquals("1+1 is not <b>1+1</b>1", "1+1 is not 1+11".replaceWithBoldHtml("1+1").replaceFirst("<b>1+1</b>", "1+1"))
    }
}
