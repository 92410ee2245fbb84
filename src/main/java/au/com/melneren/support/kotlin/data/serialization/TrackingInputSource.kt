/*
 * Wraps another source to add one character of lookahead and a single-step rewind. read takes a
 * rewound char first, then a peeked char, and only then reads the wrapped source, recording
 * whatever it returns as the rewind target. Disposal is delegated.
 */
package au.com.melneren.support.kotlin.data.serialization

class TrackingInputSource(private val inputSource: InputSource) : InputSource() {

    private var nextReadChar: Char? = null
    private var peekChar: Char? = null
    private var lastReadChar: Char? = null

    override val isDisposed: Boolean
        get() = inputSource.isDisposed

    override fun available(): Boolean {
        return if(inputSource.available()) {
            inputSource.available()
        } else {
            // Buffered rewound or peeked chars keep this available after the wrapped source runs
            // dry.
            peekChar != null || nextReadChar != null
        }
    }

    override fun read(): Char? {
        var char: Char? = null
        // check peek and rewind positions for existing chars to return
        if(nextReadChar != null) {
            char = nextReadChar
            lastReadChar = char
            nextReadChar = null
        } else if(peekChar != null) {
            char = peekChar
            lastReadChar = char
            peekChar = null
        } else {
            char = inputSource.read()
            lastReadChar = char
        }
        return char
    }

    fun rewind(): Boolean {
        // A second rewind without a read in between returns false, since lastReadChar was cleared.
        return if(lastReadChar != null) {
            nextReadChar = lastReadChar
            lastReadChar = null
            true
        } else {
            false
        }
    }

    fun peek(): Char? {
        nextReadChar?.let { return it }
        if(peekChar == null) {
            peekChar = inputSource.read()
        }
        return peekChar
    }

    override fun dispose() {
        inputSource.dispose()
    }
}
