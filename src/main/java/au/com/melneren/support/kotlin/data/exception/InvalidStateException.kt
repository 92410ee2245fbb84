/*
 * Unchecked exception for an invalid state, always given a caller-supplied message.
 */
package au.com.melneren.support.kotlin.data.exception

class InvalidStateException(message: String) : RuntimeException(message)
