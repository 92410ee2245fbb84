package au.com.melneren.support.kotlin.data.serialization

import org.junit.Assert.assertEquals
import org.junit.Test

class XmlToJsonConverterTest {

    private fun convert(xml: String) = XmlToJsonConverter.convert(KotlinNativeXmlReader(StringInputSource(xml)))

    @Test
    fun convertsNestedElementsQuotingAllButBooleans() {
        val json = convert("<root><trip><name>Work</name><stops>2</stops><done>true</done></trip></root>")
        assertEquals("""{"trip":{"name":"Work","stops":"2","done":true}}""", json)
    }
}
