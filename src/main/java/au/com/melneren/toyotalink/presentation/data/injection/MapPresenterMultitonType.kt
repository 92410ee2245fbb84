package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.view.MapPresenter
import org.kodein.di.TypeReference

/**
 * Captures MapPresenter as a runtime type key for one binding.
 */
class MapPresenterMultitonType : TypeReference<MapPresenter>()
