/*
 * Reads classpath resources by path through the companion's class loader. A missing path gives
 * null from the stream method, while the string method throws and closes its stream.
 */
package au.com.melneren.toyotalink.presentation.util

import java.io.InputStream

class TestUtils {

    companion object {

        fun getResourceAsStream(path: String): InputStream? {
            return javaClass.classLoader!!.getResourceAsStream(path)
        }

        fun getResourceAsString(path: String): String {
            javaClass.classLoader!!.getResourceAsStream(path).use { inputStream ->
                return inputStream.bufferedReader().readText()
            }
        }
    }
}
