/*
 * Creates a SearchPresenter on each invoke, passing the untagged Kodein container from dkodein. If
 * the container has no such binding, this lookup fails.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.search.presenter.SearchPresenter
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object SearchPresenterBinding : (NoArgBindingKodein<Any>) -> SearchPresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): SearchPresenter =
        SearchPresenter(receiver.dkodein.Instance(TT(object : TypeReference<Kodein>() {}), null))
}
