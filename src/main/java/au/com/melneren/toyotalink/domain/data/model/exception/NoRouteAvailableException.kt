/*
 * No-data exception subclass that takes no arguments and carries a fixed no-route message.
 */
package au.com.melneren.toyotalink.domain.data.model.exception

import au.com.melneren.support.kotlin.data.exception.NoDataException

class NoRouteAvailableException : NoDataException("No route is available")
