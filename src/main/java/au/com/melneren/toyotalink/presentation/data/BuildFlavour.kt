package au.com.melneren.toyotalink.presentation.data

/**
 * The two brand variants the app can be built as.
 */
enum class BuildFlavour {
    TOYOTA,
    LEXUS
}
