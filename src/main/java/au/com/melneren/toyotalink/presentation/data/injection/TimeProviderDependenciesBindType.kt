package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.time.TimeProvider
import org.kodein.di.TypeReference

/**
 * The argument is the nested TimeProvider.Dependencies, distinct from TimeProvider.
 */
class TimeProviderDependenciesBindType : TypeReference<TimeProvider.Dependencies>()
