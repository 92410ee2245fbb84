/*
 * ErrorSendTripToCar subtype with no extra state; only its class differs.
 */
package au.com.melneren.toyotalink.domain.usecase.user

class ErrorTripSentToCarDisconnected : ErrorSendTripToCar()
