/*
 * Unchecked exception signalling no internet connection, with an optional custom message.
 */
package au.com.melneren.support.kotlin.data.exception

class NoNetworkException : RuntimeException {
    constructor() : super("No internet connection available")
    constructor(message: String) : super(message)
}
