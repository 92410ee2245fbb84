package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.exception.NoDataAvailableError

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Same type as Binding15, but with allowRetry = true. Only that flag sets the two instances
 * apart.
 */
internal object NoDataAvailableRetryErrorBinding : (NoArgSimpleBindingKodein<*>) -> NoDataAvailableError {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): NoDataAvailableError =
            NoDataAvailableError(context = it.dkodein.Instance(TT(NoDataAvailableRetryErrorContextRef()), null), allowRetry = true)
}
