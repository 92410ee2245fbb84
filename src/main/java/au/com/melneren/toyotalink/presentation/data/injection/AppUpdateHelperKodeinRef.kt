package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.TypeReference

/**
 * Type token for Kodein, used by Binding12 to fetch the container itself.
 */
class AppUpdateHelperKodeinRef : TypeReference<Kodein>()
