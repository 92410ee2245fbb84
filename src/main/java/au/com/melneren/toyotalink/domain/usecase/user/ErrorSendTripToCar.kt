/*
 * Abstract base throwable for trip sending, calling freeze() during construction.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.freeze

abstract class ErrorSendTripToCar : Throwable() {
    init {
        freeze()
    }
}
