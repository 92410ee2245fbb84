/*
 * Wraps this stream in an InputStreamInputSource, passing the stream itself to its constructor.
 */
package au.com.melneren.support.kotlin.extension

import au.com.melneren.support.kotlin.data.serialization.InputStreamInputSource
import java.io.InputStream

fun InputStream.toInputSource(): InputStreamInputSource {
    return InputStreamInputSource(this)
}
