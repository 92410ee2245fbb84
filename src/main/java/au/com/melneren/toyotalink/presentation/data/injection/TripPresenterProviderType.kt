package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.trip.presenter.TripPresenter
import org.kodein.di.TypeReference

/**
 * Captures TripPresenter as a runtime type key for one binding.
 */
class TripPresenterProviderType : TypeReference<TripPresenter>()
