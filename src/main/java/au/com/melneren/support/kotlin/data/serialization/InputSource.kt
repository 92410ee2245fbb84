/*
 * Abstract disposable character source: read yields the next char or null, and available reports
 * whether input remains.
 */
package au.com.melneren.support.kotlin.data.serialization

import au.com.melneren.support.kotlin.usecase.Disposable

abstract class InputSource : Disposable {
    abstract fun read(): Char?
    abstract fun available(): Boolean
}
