/*
 * Supplies PlaceSearchUseCase to Kodein. invoke looks up an ExecutionConfiguration and a
 * GeoRepository through their untagged Ref keys and hands them to generateUseCase, which calls the
 * constructor.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.domain.repository.GeoRepository
import au.com.melneren.toyotalink.domain.usecase.geo.PlaceSearchUseCase
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object PlaceSearchUseCaseProvider : (NoArgSimpleBindingKodein<*>) -> PlaceSearchUseCase {

	/**
	 * The lookups run in argument order. A failed DKodeinAware cast or a missing binding makes the
	 * call throw.
	 */
	override fun invoke(binding: NoArgSimpleBindingKodein<*>): PlaceSearchUseCase =
		generateUseCase(
			executionConfiguration = (binding as DKodeinAware).dkodein.Instance(TT(PlaceSearchUseCaseExecutionConfigurationRef()), tag = null),
			geoRepository = (binding as DKodeinAware).dkodein.Instance(TT(PlaceSearchUseCaseGeoRepositoryRef()), tag = null)
		)

	/**
	 * The arguments are positional and must match the constructor's order.
	 */
	private fun generateUseCase(
		executionConfiguration: ExecutionConfiguration,
		geoRepository: GeoRepository,
	) = PlaceSearchUseCase(
		executionConfiguration,
		geoRepository
	)
}
