package au.com.melneren.toyotalink.domain.data.model

/**
 * The screen categories reported with analytics events; the reported value is code.
 */
enum class AnalyticsCategory(val code: String) {
    SEARCH          ("SEARCH"),
    PLACE           ("PLACE"),
    TRIP            ("TRIP"),
    NAVIGATION      ("NAVIGATION"),
    ONBOARDING      ("ONBOARDING"),
    ;

    override fun toString(): String {
        return code
    }
}
