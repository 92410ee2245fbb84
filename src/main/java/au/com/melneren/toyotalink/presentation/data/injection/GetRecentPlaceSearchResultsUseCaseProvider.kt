/*
 * Builds a GetRecentPlaceSearchResultsUseCase on demand. invoke resolves an ExecutionConfiguration
 * and then a GeoRepository through their untagged Ref keys, and generateUseCase feeds both to the
 * constructor.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.domain.repository.GeoRepository
import au.com.melneren.toyotalink.domain.usecase.geo.GetRecentPlaceSearchResultsUseCase
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object GetRecentPlaceSearchResultsUseCaseProvider : (NoArgSimpleBindingKodein<*>) -> GetRecentPlaceSearchResultsUseCase {

	/**
	 * If the binding context is not DKodeinAware, the cast throws. A missing binding for either
	 * Ref type also fails the lookup, so every call needs both bindings present.
	 */
	override fun invoke(binding: NoArgSimpleBindingKodein<*>): GetRecentPlaceSearchResultsUseCase =
		generateUseCase(
			executionConfiguration = (binding as DKodeinAware).dkodein.Instance(
				TT(GetRecentPlaceSearchResultsUseCaseExecutionConfigurationRef()),
				tag = null
			),
			geoRepository = (binding as DKodeinAware).dkodein.Instance(TT(GetRecentPlaceSearchResultsUseCaseGeoRepositoryRef()), tag = null)
		)

	/**
	 * Passes its arguments by position, so a change to the constructor's parameter order must be
	 * mirrored here.
	 */
	private fun generateUseCase(
		executionConfiguration: ExecutionConfiguration,
		geoRepository: GeoRepository,
	) = GetRecentPlaceSearchResultsUseCase(
		executionConfiguration,
		geoRepository
	)
}
