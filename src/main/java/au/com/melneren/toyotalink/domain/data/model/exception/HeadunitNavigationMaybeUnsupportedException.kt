/*
 * Subclass of the unsupported-navigation exception, so catching that parent also catches this.
 */
package au.com.melneren.toyotalink.domain.data.model.exception

open class HeadunitNavigationMaybeUnsupportedException : HeadunitNavigationUnsupportedException()
