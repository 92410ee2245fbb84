/*
 * Encodes a value as an XML string by passing its serializer and options to JsonToXmlSerializer.
 * By default the root tag is "root" and array element names are depluralized.
 */
package au.com.melneren.toyotalink.domain.extension

import au.com.melneren.support.kotlin.data.serialization.JsonToXmlSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

fun <T> Json.encodeToXmlString(
    serializer: SerializationStrategy<T>,
    value: T,
    rootTag: String = "root",
    depluralizeArrayElementNames: Boolean = true,
    wrapArrayCallback: ((String) -> Boolean)? = null
): String = JsonToXmlSerializer(serializer, value, rootTag, depluralizeArrayElementNames, wrapArrayCallback).encodeToString()
