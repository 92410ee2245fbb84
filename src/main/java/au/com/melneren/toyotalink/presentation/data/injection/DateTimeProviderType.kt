package au.com.melneren.toyotalink.presentation.data.injection

import org.joda.time.DateTime
import org.kodein.di.TypeReference

/**
 * Captures DateTime as a runtime type key for one binding.
 */
class DateTimeProviderType : TypeReference<DateTime>()
