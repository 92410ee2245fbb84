/*
 * XmlPullParser helpers that test the current event's type and tag name, render the current event
 * as text, and skip a whole element. Tag name matching ignores case by default.
 */
package au.com.melneren.support.kotlin.extension

import org.xmlpull.v1.XmlPullParser

val XmlPullParser.eventTypeEnum: EventType?
    get() = EventType.from(eventType)

fun XmlPullParser.isStartTag(name: String, ignoreCase: Boolean = true): Boolean =
    eventTypeEnum == EventType.START_TAG && getName().equals(name, ignoreCase)

fun XmlPullParser.isEndTag(name: String, ignoreCase: Boolean = true): Boolean =
    eventTypeEnum == EventType.END_TAG && getName().equals(name, ignoreCase)

fun XmlPullParser.prettyPrintElement(): String {
    return when (eventTypeEnum) {
        EventType.START_TAG -> "<${getName()}>"
        EventType.END_TAG -> "</${getName()}>"
        EventType.TEXT -> getText().toString()
        else -> ""
    }
}

/**
 * nextText needs a start tag and leaves the parser on its end tag. nextTag then moves on to the
 * following tag.
 */
fun XmlPullParser.nextTextThenNextTag(): String =
    nextText().also { nextTag() }

// Skips the current element including all nested elements.
fun XmlPullParser.skipTag() {
    // depth counts open elements. For <a><b/></a>: <b> raises it to 2, </b> lowers it to 1, and
    // </a> lowers it to 0, leaving the parser on </a>.
    if (eventType != XmlPullParser.START_TAG) throw IllegalStateException()
    var depth = 1

    while (depth != 0) {
        when (next()) {
            XmlPullParser.END_TAG -> depth--
            XmlPullParser.START_TAG -> depth++
        }
    }
}
