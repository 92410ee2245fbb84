/*
 * Assembles GetInterprocessMessageUseCase from two container lookups: an ExecutionConfiguration
 * and an InterprocessMessageReceiver. Each is found by the type captured in its own TypeReference
 * subclass, with a null tag.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.android.usecase.GetInterprocessMessageUseCase
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object GetInterprocessMessageUseCaseBinding : (NoArgSimpleBindingKodein<*>) -> GetInterprocessMessageUseCase {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): GetInterprocessMessageUseCase {
    val kodein = binding.dkodein
    // Both dependencies are resolved immediately, in argument order. If either type has no binding
    // under a null tag, resolution fails here and no use case is built.
    return GetInterprocessMessageUseCase(
      executionConfiguration = kodein.Instance(
        type = TT(GetInterprocessMessageExecutionConfigurationType()),
        tag = null
      ),
      interprocessMessageReceiver = kodein.Instance(
        type = TT(GetInterprocessMessageReceiverType()),
        tag = null
      )
    )
  }
}
