package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationNotificationHelper
import org.kodein.di.TypeReference

/**
 * Captures ParkedLocationNotificationHelper as a runtime type key for one binding.
 */
class ParkedLocationNotificationHelperSingletonType : TypeReference<ParkedLocationNotificationHelper>()
