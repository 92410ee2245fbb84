package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationPresenter
import org.kodein.di.TypeReference

/**
 * Captures ParkedLocationPresenter as a runtime type key for one binding.
 */
class ParkedLocationPresenterSingletonType : TypeReference<ParkedLocationPresenter>()
