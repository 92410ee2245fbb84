package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.presenter.ParkingExpiryAlarmPresenter
import org.kodein.di.TypeReference

/**
 * Captures ParkingExpiryAlarmPresenter as a runtime type key for one binding.
 */
class ParkingExpiryAlarmPresenterProviderType : TypeReference<ParkingExpiryAlarmPresenter>()
