package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.search.presenter.PlacePresenter
import org.kodein.di.TypeReference

/**
 * Captures PlacePresenter as a runtime type key for one binding.
 */
class PlacePresenterProviderType : TypeReference<PlacePresenter>()
