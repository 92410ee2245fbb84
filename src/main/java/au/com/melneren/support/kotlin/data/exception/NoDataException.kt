/*
 * Open unchecked exception for absent data, with a default message available.
 */
package au.com.melneren.support.kotlin.data.exception

open class NoDataException : RuntimeException {
    constructor() : super("No data available")
    constructor(message: String) : super(message)
}
