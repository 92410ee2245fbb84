package au.com.melneren.toyotalink.presentation.data

/**
 * Constant keys, each spelled exactly like its own name, for values passed between components.
 */
object BundleKey {
    const val EXPIRY_TIME = "EXPIRY_TIME"
    const val DURATION = "DURATION"
    const val PARKED_TIME = "PARKED_TIME"

    const val ANIMATE_FROM_SPLASH_SCREEN = "ANIMATE_FROM_SPLASH_SCREEN"
}
