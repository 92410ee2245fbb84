/*
 * Turns a value into XML text by encoding it to a JSON element tree and walking that tree
 * recursively into one StringBuilder inside the root tag. Object keys become element names,
 * primitives become escaped text, and array items become repeated elements named after the parent
 * key, with a trailing 's' dropped when depluralizing is on. Nulls and empty arrays become
 * self-closing tags, and a callback can decide per key whether an array gets an outer element.
 */
package au.com.melneren.support.kotlin.data.serialization

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Serializes a value to XML by way of its JSON element tree.
 */
// TODO: does not account for [@] (getAttributeName | setAttributeName)
// TODO: refactor to facilitate lazy execution / i.e. separate builder function
class JsonToXmlSerializer<T>(
        private val serializer: SerializationStrategy<T>,
        private val value: T,
        private val rootTag: String = "root",
        private val depluralizeArrayElementNames: Boolean = true,
        private val wrapArrayCallback: ((name: String) -> Boolean)? = null
) {

    fun encodeToString(): String {
        val builder = StringBuilder()

        val element = JsonSerializer.get().encodeToJsonElement(serializer, value)
        builder.append("<")
        builder.append(rootTag)
        builder.append(">")
        serializeToXml(element, rootTag, builder)
        return builder.append("</").append(rootTag).append(">").toString()
    }

    private fun serializeToXml(element: JsonElement, parentName: String, output: StringBuilder) {
        // Smart casts send each branch to the typed overload below rather than back into this
        // method.
        when(element) {
            is JsonObject -> {
                serializeToXml(element, parentName, output)
            }
            is JsonArray -> {
                serializeToXml(element, parentName, output)
            }
            is JsonPrimitive -> {
                // JsonNull is itself a JsonPrimitive, so it lands here, and its null content
                // appends nothing.
                appendXmlEncoded(output, element.contentOrNull)
            }
            is JsonNull -> {
                // contents already flushed
            }
        }
    }

    /**
     * For example, a<b becomes a&lt;b, and a null value appends nothing.
     */
    private fun appendXmlEncoded(output: StringBuilder, value: String?) {
        value?.forEach {
            when(it) {
                '<' -> output.append("&lt;")
                '>' -> output.append("&gt;")
                '&' -> output.append("&amp;")
                '\'' -> output.append("&apos;")
                '"' -> output.append("&quot;")
                else -> output.append(it)
            }
        }
    }

    private fun serializeToXml(array: JsonArray, parentName: String, output: StringBuilder) {
        // try to depluralize
        val fieldName = if(depluralizeArrayElementNames && parentName.length > 1 && parentName.endsWith("s", true)) {
            parentName.subSequence(0, parentName.length - 1)
        } else {
            parentName
        }

        array.forEach { element ->
            if(element is JsonNull) {
                output.append("<")
                output.append(fieldName)
                output.append("/>")
            } else {
                output.append("<")
                output.append(fieldName)
                output.append(">")
                // The parent name, not fieldName, is passed on, so items: [[1]] nests as
                // <item><item>1</item></item>.
                serializeToXml(element, parentName, output)
                output.append("</")
                output.append(fieldName)
                output.append(">")
            }
        }
    }

    private fun serializeToXml(obj: JsonObject, parentName: String, output: StringBuilder) {
        obj.forEach {(key, value) ->
            // wrap element in tags?
            val shouldWrap = value !is JsonArray || (wrapArrayCallback?.invoke(key) ?: true)

            // An unwrapped empty array falls through and writes nothing.
            if(shouldWrap && (value is JsonNull || (value is JsonArray && value.isEmpty()))) {
                output.append("<")
                output.append(key)
                output.append("/>")
            } else {
                if(shouldWrap) {
                    output.append("<")
                    output.append(key)
                    output.append(">")
                }
                serializeToXml(value, key, output)
                if(shouldWrap) {
                    output.append("</")
                    output.append(key)
                    output.append(">")
                }
            }
        }
    }
}
