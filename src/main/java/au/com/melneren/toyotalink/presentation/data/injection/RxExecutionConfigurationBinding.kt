/*
 * Supplies an RxExecutionConfiguration by returning RxExecutionConfiguration.worker on each
 * invoke. The receiver is unused, so no other bindings need to resolve.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.RxExecutionConfiguration
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object RxExecutionConfigurationBinding : (NoArgSimpleBindingKodein<Any>) -> RxExecutionConfiguration {
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any>): RxExecutionConfiguration =
        RxExecutionConfiguration.worker
}
