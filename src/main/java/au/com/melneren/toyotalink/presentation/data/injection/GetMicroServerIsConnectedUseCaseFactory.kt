/*
 * Builds GetMicroServerIsConnectedUseCase from an ExecutionConfiguration and a
 * MicroServerController resolved from the container. Both lookups pass a null tag, so they match
 * only untagged bindings.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.usecase.GetMicroServerIsConnectedUseCase
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal val GetMicroServerIsConnectedUseCaseFactory = { kodein: NoArgSimpleBindingKodein<Any> ->
  GetMicroServerIsConnectedUseCase(
    kodein.dkodein.Instance(TT(ExecutionConfigurationType()), null),
    kodein.dkodein.Instance(TT(MicroServerControllerType()), null)
  )
}
