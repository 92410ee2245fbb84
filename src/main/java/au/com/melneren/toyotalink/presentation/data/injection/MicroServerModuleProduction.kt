/*
 * Registers four singletons, each pairing a bind type key with a factory from this package. Kodein
 * builds a singleton on its first retrieval, so the order of the bindings does not limit which
 * factory may resolve which.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeToken
import org.kodein.di.bindings.Scope
import org.kodein.di.bindings.Singleton

// Each binding is a singleton without a reference maker and with synchronized creation
internal val MicroServerModuleProduction = { this_: Kodein.Builder -> this_.run {
  // Read once, so every binding below shares the builder's current scope and context type.
  val scope: Scope<Any> = this.scope
  val contextType: TypeToken<in Any> = this.contextType

  // Null tag and null override flag apply to every binding here.
  this
    .Bind(TT(MicroServerControllerBindType()), null, null)
    .with(Singleton(
      scope,
      contextType,
      TT(MicroServerControllerSingletonType()),
      null,
      true,
      MicroServerControllerFactory
    ))
  this
    .Bind(TT(MSConfigBindType()), null, null)
    .with(Singleton(
      scope,
      contextType,
      TT(MSConfigSingletonType()),
      null,
      true,
      MSConfigFactory
    ))
  this
    .Bind(TT(MSServiceHelperBindType()), null, null)
    .with(Singleton(
      scope,
      contextType,
      TT(MSServiceHelperSingletonType()),
      null,
      true,
      MSServiceHelperFactory
    ))
  // Its factory also resolves ExecutionConfiguration, which this module does not bind.
  this
    .Bind(TT(GetMicroServerIsConnectedUseCaseBindType()), null, null)
    .with(Singleton(
      scope,
      contextType,
      TT(GetMicroServerIsConnectedUseCaseSingletonType()),
      null,
      true,
      GetMicroServerIsConnectedUseCaseFactory
    ))
}}
