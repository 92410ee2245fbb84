package au.com.melneren.toyotalink.presentation.data

/**
 * The three build types, from debug through pre-release to release.
 */
enum class BuildType {
    DEBUG, PRE_RELEASE, RELEASE
}
