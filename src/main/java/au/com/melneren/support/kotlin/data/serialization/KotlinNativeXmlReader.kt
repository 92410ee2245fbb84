package au.com.melneren.support.kotlin.data.serialization

class KotlinNativeXmlReader(inputSource: InputSource) : XmlReader() {

    /**
     * An existing TrackingInputSource is reused rather than wrapped again, so its peek/rewind
     * state is kept.
     */
    private val inputSource: TrackingInputSource = if(inputSource is TrackingInputSource) inputSource else TrackingInputSource(inputSource)
    private var lastTagElementType: ElementType = ElementType.START_DOCUMENT
    private var _elementType: ElementType = ElementType.START_DOCUMENT

    /**
     * Evaluated once, at construction; it does not follow later reads.
     */
    override val hasData: Boolean = inputSource.available()
    override var depth: Int = 0
        private set
    override var isDegenerated: Boolean = false
        private set
    override var elementType: ElementType
        get() = _elementType
        /**
         * Only tag types are remembered, so TEXT between tags does not change the depth decisions
         * below.
         */
        private set(value) {
            if(_elementType == ElementType.START_TAG || _elementType == ElementType.END_TAG) {
                lastTagElementType = _elementType
            }
            _elementType = value
        }
    override var name: String? = null
        private set
    override var text: String? = null
        private set
    private val tagNameHistory: MutableList<String> = ArrayList()
    override val parentName: String?
        get() = tagNameHistory.secondLastOrNull()

    private fun <T> List<T>.secondLastOrNull(): T? {
        return if(!isEmpty() && size != 1) get(size - 2) else null
    }

    override fun next(): ElementType {
        val builder = StringBuilder()
        var decodedLength = 0
        name = null
        text = null

        while(!inputSource.isDisposed && inputSource.available()) {
            val charValue = inputSource.read() ?: break

            // A self-closing tag counts as opened and closed; its depth increment is undone on the
            // next call's first character.
            if(isDegenerated) {
                depth--
            }
            isDegenerated = false

            if(charValue == '<') {
                decodedLength = 0
                if(depth == 0) {
                    builder.clear()
                } else {
                    // if previous element is start tag and next stream char is '/' then the buffered chars are text before an end tag
                    // NOTE: does not account for <![CDATA[]]> blocks
                    if(elementType == ElementType.START_TAG && inputSource.peek() != null && inputSource.peek() == '/') {
                        // next element should be end tag, so wire up this text block
                        inputSource.rewind()
                        text = builder.toString()
                        elementType = ElementType.TEXT
                        // return immediately
                        return elementType
                    } else {
                        builder.clear()
                    }
                }
            }

            builder.append(charValue)

            if(charValue == ';') {
                // check if escaped character, and replace
                for(key in escapeCharacters.keys) {
                    if(builder.endsWith(key, ignoreCase = true) && builder.length - key.length >= decodedLength) {
                        // This removes exactly key.length characters. For example, "a&amp;"
                        // (length 6) loses 5 and becomes "a&".
                        builder.delete(builder.length - 1 - (key.length - 1), builder.length)
                        builder.append(escapeCharacters.getValue(key))
                        decodedLength = builder.length
                    }
                }
            }

            if(charValue == '>') {
                // check if instruction or meta element, ignore
                if(builder.startsWith("<?") || builder.startsWith("<!")) {
                    builder.clear()
                    decodedLength = 0
                    continue
                }

                val result = nameRegex.matchEntire(builder)
                // Group 1 is the tag name. It is null when the buffer does not match the tag
                // pattern.
                name = result?.groups?.get(1)?.value

                if(builder.startsWith("</")) {
                    // end tag
                    elementType = ElementType.END_TAG
                    if(name != null) {// name == null > unparsed xml
                        tagNameHistory.removeLast()
                    }
                    // Depth drops only on consecutive end tags. The first end tag closes the
                    // element at its own depth.
                    if(lastTagElementType == ElementType.END_TAG) {
                        depth--
                    }
                } else if(builder.length > 2 && builder.endsWith("/>")) {
                    // degenerated ?
                    isDegenerated = true
                    elementType = ElementType.START_TAG
                    // Not added to tagNameHistory: no end tag follows to remove it again.
                    // This mirrors the start-tag rule below, except that a self-closing tag
                    // directly after START_DOCUMENT does not increment depth.
                    if(lastTagElementType == ElementType.START_TAG) {
                        depth++
                    }
                } else {
                    // start tag
                    elementType = ElementType.START_TAG
                    name?.let(tagNameHistory::add)
                    // A start tag that follows an end tag is a sibling and keeps the same depth.
                    // Only nesting raises it.
                    if(lastTagElementType == ElementType.START_TAG || lastTagElementType == ElementType.START_DOCUMENT) {
                        depth++
                    }
                }

                return elementType
            }
        }

        // End of input is reached, or reading failed; the source is disposed before END_DOCUMENT
        // is reported.
        inputSource.dispose()
        // only get here if end of doc reached (or InputSource is not available / read fails)
        // NOTE: does not account for <![CDATA[]]> blocks
        elementType = ElementType.END_DOCUMENT
        return elementType
    }

    companion object {
        /**
         * Matches a whole tag such as <a>, </a>, <a x="1"> or <a/>, capturing the name.
         */
        private val nameRegex = Regex("""<\/?([\w:.\-]+)(\s.*)?\/?>""")
        private val escapeCharacters = mapOf(
                "&amp;" to "&",
                "&lt;" to "<",
                "&gt;" to ">",
                "&quot;" to "\"",
                "&apos;" to "'"
        )
    }
}
