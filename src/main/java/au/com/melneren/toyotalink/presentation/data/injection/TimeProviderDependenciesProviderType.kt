package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.TypeReference

/**
 * The argument type sits in this package, so it needs no import.
 */
internal class TimeProviderDependenciesProviderType : TypeReference<TimeProviderDependencies>()
