/*
 * Captures the SearchPresenter type for Kodein lookups through a TypeReference subclass.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import au.com.melneren.toyotalink.presentation.search.presenter.SearchPresenter
import org.kodein.di.TypeReference

internal class SearchPresenterTypeRef : TypeReference<SearchPresenter>()
