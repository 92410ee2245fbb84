package au.com.melneren.support.kotlin.data.serialization

/**
 * Converter for XML to Json
 * @constructor Private, use convert static
 */
class XmlToJsonConverter private constructor(private val xmlReader: XmlReader) {

    private var jsonEscapeCharacters = mapOf(
            '\b' to "\\b",
            '\n' to "\\n",
            '\r' to "\\r",
            '\t' to "\\t",
            '"' to "\\\"",
            '\\' to "\\\\"
            )

    private var ignoreRootTag: Boolean = true

    /**
     * Convert goes through the XmlReader doing a pre-order tree traversal, in which
     * convertChildren is called recursively appending values to the result. At the end of
     * the xml we return the final fully formed JSON object string
     *
     * @return String the Json representation of XML parsed
     */
    private fun convert(): String {
        // The reader may still be before the first tag, so move onto it.
        if (xmlReader.elementType == XmlReader.ElementType.START_DOCUMENT) {
            xmlReader.nextTag()
        }

        val result = StringBuilder()

        // The root element is not emitted; start from its first non-degenerated child instead.
        if (xmlReader.depth == 1 && ignoreRootTag) {
            nextTagIgnoreDegenerated(xmlReader)
        }

        while (xmlReader.elementType !== XmlReader.ElementType.END_DOCUMENT) {
            convertChildren(xmlReader, result)
            xmlReader.next()
        }

        return result.toString()
    }

    /**
     * Recursively append the tree node and it's children to the result
     *
     * @param xmlReader A reference to the XmlReader to extract data from
     * @param result A reference to the result StringBuilder to be appended
     */
    private fun convertChildren(xmlReader: XmlReader, result: StringBuilder): Unit {
        val depth = xmlReader.depth
        var lastValue: String? = null
        // The opening bracket goes at openLength + 1, which lets the object be rewritten as an
        // array later.
        val openLength = result.lastIndex
        // A parent named as the plural of this tag starts an array
        var mapped = xmlReader.parentName?.equals("${xmlReader.name}s", true) ?: false
        result.append(
                if (!mapped) "{"
                else "["
        )

        var lastName: String? = null

        while (xmlReader.elementType !== XmlReader.ElementType.END_DOCUMENT) {
            // depth logic handles nesting
            if (depth > xmlReader.depth) {
                break
            } else if (xmlReader.depth > depth) {
                // Marks where the child's JSON starts so it can be copied out afterwards.
                val resultLength = result.lastIndex + 1
                convertChildren(xmlReader, result)

                // Only the first child's output is kept. It is replayed if a repeated tag turns
                // this node into an array.
                if (lastValue == null) {
                    lastValue = StringBuilder(result.length - resultLength).append(result,
                            resultLength, result.lastIndex + 1).toString()
                }
            } else {
                val delimiter = when (xmlReader.elementType) {
                    XmlReader.ElementType.START_TAG -> {
                        if (mapped) {
                            // In array mode every element but the first gets a leading comma.
                            val append = lastName != null
                            lastName = xmlReader.name
                            if (append) "," else ""

                        } else {
                            if (lastName == null) {
                                lastName = xmlReader.name
                                "\"${xmlReader.name}\":"
                            } else {
                                // Array logic replays over the previous children collected with the new value
                                if (!mapped && lastName.equals(xmlReader.name, true)) {
                                    // Deletes everything from this node's "{" onward. For example
                                    // {"item":"a" becomes ["a", and the next text "b" then gives
                                    // ["a","b".
                                    result.delete(openLength + 1, result.lastIndex + 1)
                                    mapped = true
                                    "[$lastValue,"
                                } else if (!mapped) {
                                    // A differently named sibling means this node stays an object.
                                    lastName = ""
                                    ",\"${xmlReader.name}\":"
                                } else {
                                    ""
                                }
                            }
                        }
                    }
                    XmlReader.ElementType.TEXT -> {
                        var value: String? = xmlReader.text

                        // Escaping happens before the quoting decision, so the stored lastValue is
                        // already JSON-safe.
                        value = if (value != null) jsonEncode(value) else null

                        if (lastValue == null) {
                            lastValue = if (isUnquotedPrimitive(value)) "$value" else "\"$value\""
                        }

                        // Only true/false, in any case, stay unquoted; numbers are still emitted
                        // as strings.
                        if (isUnquotedPrimitive(value)) {
                            "$value"
                        } else {
                            "\"$value\""
                        }
                    }
                    else -> {
                        ""
                    }
                }

                result.append(delimiter)
            }

            // Degenerated events are skipped so they produce no output.
            xmlReader.nextIgnoreDegenerated()
        }

        result.append(
                if (mapped) "]"
                else "}"
        )
    }

    /**
     * A null value gives false, so it is quoted.
     */
    private fun isUnquotedPrimitive(value: String?): Boolean {
        return value.equals("true", true) || value.equals("false", true)
    }

    private fun jsonEncode(text: String): String {
        val out = StringBuilder(text.length)

        text.forEach {
            appendJsonEncoded(out, it)
        }

        return out.toString()
    }

    /**
     * Only the six mapped characters are escaped; anything else is appended as is.
     */
    private fun appendJsonEncoded(builder: StringBuilder, char: Char) {
        jsonEscapeCharacters.forEach {
            if (char == it.key) {
                builder.append(it.value)
                return
            }
        }

        builder.append(char)
    }

    /**
     * Recursive Next
     * Handles use case of degenerate, which we ignore
     *
     * @receiver XmlReader to perform process against
     */
    private fun XmlReader.nextIgnoreDegenerated() {
        // Recurses until the reader reaches a non-degenerated event.
        next()
        if (isDegenerated) nextIgnoreDegenerated()
    }

    private fun nextTagIgnoreDegenerated(xmlReader: XmlReader) {
        xmlReader.nextTag()
        if (xmlReader.isDegenerated) nextTagIgnoreDegenerated(xmlReader)
    }

    companion object {
        /**
         * Convert a class of XmlReader explicitly to JSON
         *
         * @param xmlReader A reference to the XmlReader to extract data from
         * @return String The parsed and converted contents of xmlReader as JSON string
         */
        fun convert(xmlReader: XmlReader): String {
            return XmlToJsonConverter(xmlReader).convert()
        }
    }
}
