package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.navigation.presenter.NavigationPresenter
import org.kodein.di.TypeReference

/**
 * Captures NavigationPresenter as a runtime type key for one binding.
 */
class NavigationPresenterProviderType : TypeReference<NavigationPresenter>()
