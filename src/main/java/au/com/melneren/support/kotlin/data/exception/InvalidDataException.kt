/*
 * Unchecked exception for invalid data, with a default message available.
 */
package au.com.melneren.support.kotlin.data.exception

open class InvalidDataException : RuntimeException {
    constructor(): super("Invalid data")
    constructor(message: String): super(message)
}
