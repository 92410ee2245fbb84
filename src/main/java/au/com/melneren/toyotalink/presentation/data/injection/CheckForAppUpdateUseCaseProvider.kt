/*
 * Gives Kodein a CheckForAppUpdateUseCase. invoke resolves an ExecutionConfiguration and a
 * UserRepository through their untagged Ref keys and hands them to generateUseCase.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.domain.repository.UserRepository
import au.com.melneren.toyotalink.domain.usecase.user.CheckForAppUpdateUseCase
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object CheckForAppUpdateUseCaseProvider : (NoArgSimpleBindingKodein<*>) -> CheckForAppUpdateUseCase {

	/**
	 * Each call builds a new use case object. If nothing is bound for either Ref type, Kodein
	 * throws during the lookup.
	 */
	override fun invoke(binding: NoArgSimpleBindingKodein<*>): CheckForAppUpdateUseCase = generateUseCase(
		executionConfiguration = (binding as DKodeinAware).dkodein.Instance(TT(CheckForAppUpdateUseCaseExecutionConfigurationRef()), tag = null),
		userRepository = (binding as DKodeinAware).dkodein.Instance(TT(CheckForAppUpdateUseCaseUserRepositoryRef()), tag = null)
	)

	/**
	 * The arguments are positional and must follow the constructor's parameter order.
	 */
	private fun generateUseCase(
		executionConfiguration: ExecutionConfiguration,
		userRepository: UserRepository,
	) = CheckForAppUpdateUseCase(
		executionConfiguration,
		userRepository
	)
}
