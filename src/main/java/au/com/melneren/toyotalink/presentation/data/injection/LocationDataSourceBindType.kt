package au.com.melneren.toyotalink.presentation.data.injection

import com.here.android.mpa.common.LocationDataSource
import org.kodein.di.TypeReference

/**
 * Captures LocationDataSource as a runtime type key for one binding.
 */
class LocationDataSourceBindType : TypeReference<LocationDataSource>()
