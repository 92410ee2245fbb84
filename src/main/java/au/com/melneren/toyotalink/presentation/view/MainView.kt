package au.com.melneren.toyotalink.presentation.view

import au.com.melneren.support.kotlin.view.View
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.legal.TermsAndConditions
import au.com.melneren.toyotalink.domain.data.model.user.AppUpdateDetail

/**
 * Expected order, per the method docs: checkRequiredPermissions initializes the map fragment only
 * when hasRequiredPermissions is true. After that, hideLockScreen is called once the map engine
 * starts, or mapEngineInitializationFailed if it cannot. The userTriggered flag of
 * showTermsAndConditions tells terms opened by the user apart from terms shown automatically.
 */
interface MainView : View {
    /**
     * Shows the TOYOTA'S TERMS OF USE screen.
     * @param termsAndConditions The [TermsAndConditions] to display.
     * @param userTriggered Whether or not this method was initiated by the user.
     */
    fun showTermsAndConditions(termsAndConditions: TermsAndConditions, userTriggered: Boolean)

    /**
     * Shows the 'parked' [Trip] in the app.
     * @param trip The [Trip] that represents where the user's car is parked.
     */
    fun showParkedLocationTrip(trip: Trip)

    /**
     * Shows the mandatory update dialog.
     */
    fun showMandatoryUpdateDialog(appUpdateDetail: AppUpdateDetail?)

    /**
     * Hides the mandatory update dialog.
     */
    fun hideMandatoryUpdateDialog()

    /**
     * Called to display the full-screen 'lock' screen where the map is not interactive
     * and the necessary permissions to use the app have not been granted.
     */
    fun showLockScreen()

    /**
     * Called to notify the user that a failure occurred when trying to create the HERE Map Engine.
     */
    fun mapEngineInitializationFailed()

    /**
     * Called to check whether the necessary permissions required by the app
     * have been granted by the user.
     */
    fun hasRequiredPermissions(): Boolean

    /**
     * Called to initialize the [AndroidXMapFragment].
     */
    fun initializeMapFragment()

    /**
     * Called to check whether or not all of the required permissions are granted and
     * to initialize the [AndroidXMapFragment] if they are.
     */
    fun checkRequiredPermissions()

    /**
     * Called to hide the full-screen 'lock' screen where the map is not interactive if the
     * [hasRequiredPermissions] method returns true and the HERE Map Engine was initialized successfully.
     */
    fun hideLockScreen()
}
