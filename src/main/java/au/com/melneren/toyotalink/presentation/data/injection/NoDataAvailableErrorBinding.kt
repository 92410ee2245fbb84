package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.exception.NoDataAvailableError

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Same type as Binding16, differing only in allowRetry = false. Callers must pick between
 * them by binding, not by type.
 */
internal object NoDataAvailableErrorBinding : (NoArgSimpleBindingKodein<*>) -> NoDataAvailableError {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): NoDataAvailableError =
            NoDataAvailableError(context = it.dkodein.Instance(TT(NoDataAvailableErrorContextRef()), null), allowRetry = false)
}
