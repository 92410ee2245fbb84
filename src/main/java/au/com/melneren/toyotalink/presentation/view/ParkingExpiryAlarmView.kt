package au.com.melneren.toyotalink.presentation.view

import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.view.DataView

/**
 * Renders the parking expiry DateTime that the alarm screen counts down to.
 */
interface ParkingExpiryAlarmView : DataView<DateTime> {
    /**
     * Go back to the previous screen.
     */
    fun goBack()
}
