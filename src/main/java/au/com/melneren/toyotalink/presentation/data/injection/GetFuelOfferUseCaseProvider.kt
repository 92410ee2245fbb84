/*
 * Supplies GetFuelOfferUseCase to Kodein. invoke fetches an ExecutionConfiguration and a
 * MyToyotaRepository through their untagged Ref keys, and generateUseCase passes them straight to
 * the constructor.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.domain.repository.MyToyotaRepository
import au.com.melneren.toyotalink.domain.usecase.mytoyota.GetFuelOfferUseCase
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object GetFuelOfferUseCaseProvider : (NoArgSimpleBindingKodein<*>) -> GetFuelOfferUseCase {

	/**
	 * The binding must also be DKodeinAware for the cast to succeed. The lookups run in the order
	 * the arguments are written.
	 */
	override fun invoke(binding: NoArgSimpleBindingKodein<*>): GetFuelOfferUseCase =
		generateUseCase(
			executionConfiguration = (binding as DKodeinAware).dkodein.Instance(TT(GetFuelOfferUseCaseExecutionConfigurationRef()), tag = null),
			myToyotaRepository = (binding as DKodeinAware).dkodein.Instance(TT(GetFuelOfferUseCaseMyToyotaRepositoryRef()), tag = null)
		)

	/**
	 * The arguments are positional, so their order must match GetFuelOfferUseCase's constructor.
	 */
	private fun generateUseCase(
		executionConfiguration: ExecutionConfiguration,
		myToyotaRepository: MyToyotaRepository,
	) = GetFuelOfferUseCase(
		executionConfiguration,
		myToyotaRepository
	)
}
