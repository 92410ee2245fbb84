package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.time.TimeProvider
import org.kodein.di.TypeReference

/**
 * The argument is the nested TimeProvider.Dependencies, distinct from TimeProvider.
 */
class CommonModuleProduction1SpecialInlinedBind9 : TypeReference<TimeProvider.Dependencies>()
