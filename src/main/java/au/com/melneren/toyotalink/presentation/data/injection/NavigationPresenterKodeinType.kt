package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.TypeReference

/**
 * Type token for Kodein, used by NavigationPresenterBinding to fetch the container itself.
 */
class NavigationPresenterKodeinType : TypeReference<Kodein>()
