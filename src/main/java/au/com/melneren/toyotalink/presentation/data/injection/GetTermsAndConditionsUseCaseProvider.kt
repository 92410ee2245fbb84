/*
 * Supplies GetTermsAndConditionsUseCase to Kodein. Four dependencies are resolved from the
 * container through their own untagged Ref keys, in this order: ExecutionConfiguration,
 * LegalRepository, SimpleDataStore, then LoggingController. generateUseCase forwards them
 * unchanged.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.domain.repository.LegalRepository
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.legal.GetTermsAndConditionsUseCase
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object GetTermsAndConditionsUseCaseProvider : (NoArgSimpleBindingKodein<*>) -> GetTermsAndConditionsUseCase {

	/**
	 * The binding is cast to DKodeinAware once per argument, and any cast or lookup failure aborts
	 * the whole build. All four bindings must exist for every call, and each call returns a new
	 * use case.
	 */
	override fun invoke(binding: NoArgSimpleBindingKodein<*>): GetTermsAndConditionsUseCase =
		generateUseCase(
			executionConfiguration = (binding as DKodeinAware).dkodein.Instance(TT(GetTermsAndConditionsUseCaseExecutionConfigurationRef()), tag = null),
			legalRepository = (binding as DKodeinAware).dkodein.Instance(TT(GetTermsAndConditionsUseCaseLegalRepositoryRef()), tag = null),
			simpleDataStore = (binding as DKodeinAware).dkodein.Instance(TT(GetTermsAndConditionsUseCaseSimpleDataStoreRef()), tag = null),
			loggingController = (binding as DKodeinAware).dkodein.Instance(TT(GetTermsAndConditionsUseCaseLoggingControllerRef()), tag = null)
		)

	/**
	 * The four arguments are positional, so their order here must match the
	 * GetTermsAndConditionsUseCase constructor exactly; two of the same type swapped would not be
	 * caught by the compiler.
	 */
	private fun generateUseCase(
		executionConfiguration: ExecutionConfiguration,
		legalRepository: LegalRepository,
		simpleDataStore: SimpleDataStore,
		loggingController: LoggingController,
	) = GetTermsAndConditionsUseCase(
		executionConfiguration,
		legalRepository,
		simpleDataStore,
		loggingController
	)
}
