package au.com.melneren.toyotalink.domain.microserver.data

/**
 * The content types of microserver responses; value is the HTTP Content-Type.
 */
enum class ContentType(val value: String) {
    JSON("application/json"),
    XML("application/xml"),
}
