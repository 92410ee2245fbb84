/*
 * Serves a string's characters in order; read returns null once past the end, and dispose only
 * sets the flag.
 */
package au.com.melneren.support.kotlin.data.serialization

class StringInputSource(source: String) : InputSource() {
    private val charArray = source.toCharArray()
    private var index = 0

    override var isDisposed: Boolean = false
        private set

    override fun available(): Boolean {
        return index < charArray.size
    }

    override fun read(): Char? {
        return charArray.getOrNull(index++)
    }

    override fun dispose() {
        isDisposed = true
    }
}
