package au.com.melneren.support.kotlin.data.serialization

import kotlinx.serialization.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class XmlToJsonConverterTest {

    private fun convert(xml: String) = XmlToJsonConverter.convert(KotlinNativeXmlReader(StringInputSource(xml)))

    @Serializable
    data class Trip(val name: String, val done: Boolean, val stops: List<String>, val note: String? = null)

    @Test
    fun convertsNestedElementsQuotingAllButBooleans() {
        val json = convert("<root><trip><name>Work</name><stops>2</stops><done>true</done></trip></root>")
        assertEquals("""{"trip":{"name":"Work","stops":"2","done":true}}""", json)
    }

    @Test
    fun jsonToXmlAndBackGivesTheSameValue() {
        listOf(listOf("Home", "Shop"), listOf("Home")).forEach { stops ->
            val trip = Trip("Work & play", true, stops)
            val xml = JsonToXmlSerializer(Trip.serializer(), trip).encodeToString()
            val json = convert(xml)
            assertEquals(trip, JsonSerializer.decodeFromString(Trip.serializer(), json))
        }
        assertEquals(
            "<root><name>Work &amp; play</name><done>true</done><stops><stop>Home</stop></stops></root>",
            JsonToXmlSerializer(Trip.serializer(), Trip("Work & play", true, listOf("Home"))).encodeToString()
        )
    }

    @Test
    fun selfClosingTagsDoNotHideTheParentOfTheirSiblings() {
        assertEquals(convert("<root><stops><stop>A</stop></stops></root>"), convert("<root><stops><stop/><stop>A</stop></stops></root>"))
    }

    @Test
    fun repeatedNamesDeclarationsAndEscapedEntitiesConvertAsWritten() {
        assertEquals("""["Work","Home"]""", convert("<root><trip>Work</trip><trip>Home</trip></root>"))
        assertEquals("""{"name":"x"}""", convert("<!DOCTYPE root><root><!-- a trip --><name>x</name></root>"))
        assertEquals("""{"name":"a &lt; b"}""", convert("<root><name>a &amp;lt; b</name></root>"))
    }

    @Test
    fun inputSourcesEndWithNull() {
        val string = StringInputSource("a")
        assertEquals('a', string.read())
        assertFalse(string.available())

        val stream = InputStreamInputSource("a".byteInputStream())
        assertEquals('a', stream.read())
        assertNull(stream.read())
    }
}
