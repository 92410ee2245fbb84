/*
 * Builds a ReverseGeoCodeUseCase for Kodein. invoke resolves an ExecutionConfiguration and a
 * GeoRepository through their untagged Ref keys and gives both to generateUseCase, which only
 * calls the constructor.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.domain.repository.GeoRepository
import au.com.melneren.toyotalink.domain.usecase.geo.ReverseGeoCodeUseCase
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ReverseGeoCodeUseCaseProvider : (NoArgSimpleBindingKodein<*>) -> ReverseGeoCodeUseCase {

	/**
	 * The binding must also be DKodeinAware, or the cast throws. Each call builds a new use case,
	 * and both bindings must be present.
	 */
	override fun invoke(binding: NoArgSimpleBindingKodein<*>): ReverseGeoCodeUseCase =
		generateUseCase(
			executionConfiguration = (binding as DKodeinAware).dkodein.Instance(TT(ReverseGeoCodeUseCaseExecutionConfigurationRef()), tag = null),
			geoRepository = (binding as DKodeinAware).dkodein.Instance(TT(ReverseGeoCodeUseCaseGeoRepositoryRef()), tag = null)
		)

	/**
	 * Passes its arguments by position, so it must follow the constructor's parameter order.
	 */
	private fun generateUseCase(
		executionConfiguration: ExecutionConfiguration,
		geoRepository: GeoRepository,
	) = ReverseGeoCodeUseCase(
		executionConfiguration,
		geoRepository
	)
}
