package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.exception.DisplayErrorFactory

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * The null tag selects the untagged Kodein binding, which DisplayErrorFactory receives as its only
 * argument.
 */
internal object DisplayErrorFactoryBinding : (NoArgSimpleBindingKodein<*>) -> DisplayErrorFactory {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): DisplayErrorFactory =
            DisplayErrorFactory(it.dkodein.Instance(TT(DisplayErrorFactoryKodeinRef()), null))
}
