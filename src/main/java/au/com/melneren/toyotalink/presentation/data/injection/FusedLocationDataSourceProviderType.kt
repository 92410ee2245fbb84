package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.FusedLocationDataSource
import org.kodein.di.TypeReference

/**
 * Captures FusedLocationDataSource as a runtime type key for one binding.
 */
class FusedLocationDataSourceProviderType : TypeReference<FusedLocationDataSource>()
