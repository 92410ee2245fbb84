package au.com.melneren.support.kotlin.data.serialization

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.io.readText

class InputStreamInputSource(inputStream: InputStream) : InputSource() {

    private val reader = BufferedReader(InputStreamReader(inputStream))
    private var block: String? = null
    private var index = 0

    override var isDisposed: Boolean = false
        private set

    override fun available(): Boolean {
        // Before the first read, block is null, so this is true unless disposed.
        return !isDisposed && (reader.ready() || (block ?: return true).length > index)
    }

    override fun read(): Char? {
        if(block === null || index >= block!!.length) {
            index = 0
            // readText pulls all remaining input into one block, so later reads are served from
            // memory.
            block = reader.readText()
        }
        // At the end of the stream the block is empty, and null is returned.
        return block?.getOrNull(index++)
    }

    override fun dispose() {
        try {
            // Marked disposed first, so available() turns false even if close() throws; close
            // errors are swallowed.
            isDisposed = true
            reader.close()
        } catch (e: Throwable) {
        }
    }
}
