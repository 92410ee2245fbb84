/*
 * Builds an AddRecentPlaceSearchResultUseCase when Kodein asks for one. invoke looks up an
 * ExecutionConfiguration and a GeoRepository through their untagged Ref keys, then passes both to
 * generateUseCase, which only calls the constructor.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.domain.repository.GeoRepository
import au.com.melneren.toyotalink.domain.usecase.geo.AddRecentPlaceSearchResultUseCase
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object AddRecentPlaceSearchResultUseCaseProvider : (NoArgSimpleBindingKodein<*>) -> AddRecentPlaceSearchResultUseCase {

	/**
	 * The binding must also be DKodeinAware, or the cast throws ClassCastException. The lookups
	 * run in argument order, with the execution configuration first, and each call builds a new
	 * use case.
	 */
	override fun invoke(binding: NoArgSimpleBindingKodein<*>): AddRecentPlaceSearchResultUseCase =
		generateUseCase(
			executionConfiguration = (binding as DKodeinAware).dkodein.Instance(TT(AddRecentPlaceSearchResultUseCaseExecutionConfigurationRef()), tag = null),
			geoRepository = (binding as DKodeinAware).dkodein.Instance(TT(AddRecentPlaceSearchResultUseCaseGeoRepositoryRef()), tag = null)
		)

	private fun generateUseCase(
		executionConfiguration: ExecutionConfiguration,
		geoRepository: GeoRepository,
	) = AddRecentPlaceSearchResultUseCase(
		executionConfiguration,
		geoRepository
	)
}
