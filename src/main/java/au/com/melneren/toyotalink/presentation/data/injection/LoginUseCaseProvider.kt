/*
 * Gives Kodein a LoginUseCase. invoke resolves an ExecutionConfiguration and a MyToyotaRepository
 * through their untagged Ref keys, then generateUseCase passes them to the constructor.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.domain.repository.MyToyotaRepository
import au.com.melneren.toyotalink.domain.usecase.mytoyota.LoginUseCase
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object LoginUseCaseProvider : (NoArgSimpleBindingKodein<*>) -> LoginUseCase {

	/**
	 * Each call builds a new LoginUseCase. A binding context that is not DKodeinAware, or a
	 * missing binding, makes the call throw.
	 */
	override fun invoke(binding: NoArgSimpleBindingKodein<*>): LoginUseCase =
		generateUseCase(
			executionConfiguration = (binding as DKodeinAware).dkodein.Instance(TT(LoginUseCaseExecutionConfigurationRef()), tag = null),
			myToyotaRepository = (binding as DKodeinAware).dkodein.Instance(TT(LoginUseCaseMyToyotaRepositoryRef()), tag = null)
		)

	/**
	 * Keep the argument order in step with the constructor, since they are passed by position.
	 */
	private fun generateUseCase(
		executionConfiguration: ExecutionConfiguration,
		myToyotaRepository: MyToyotaRepository,
	) = LoginUseCase(
		executionConfiguration,
		myToyotaRepository
	)
}
