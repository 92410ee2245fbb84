package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.presenter.MainPresenter
import org.kodein.di.TypeReference

/**
 * Captures MainPresenter as a runtime type key for one binding.
 */
class MainPresenterProviderType : TypeReference<MainPresenter>()
