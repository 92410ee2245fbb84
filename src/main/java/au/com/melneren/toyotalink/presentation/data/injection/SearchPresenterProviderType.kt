package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.search.presenter.SearchPresenter
import org.kodein.di.TypeReference

/**
 * Captures SearchPresenter as a runtime type key for one binding.
 */
class SearchPresenterProviderType : TypeReference<SearchPresenter>()
