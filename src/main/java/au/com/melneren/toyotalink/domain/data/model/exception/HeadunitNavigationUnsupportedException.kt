/*
 * Open runtime exception whose message is always the fixed not-supported text.
 */
package au.com.melneren.toyotalink.domain.data.model.exception

open class HeadunitNavigationUnsupportedException : RuntimeException("Headunit navigation is not supported")
