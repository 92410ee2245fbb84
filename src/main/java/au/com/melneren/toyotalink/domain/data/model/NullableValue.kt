package au.com.melneren.toyotalink.domain.data.model

/**
 * A non-null holder for a value that may be absent, so that a use case source that may not emit
 * null can still report "no value".
 */
data class NullableValue<T>(val value: T?) {
    fun isNull(): Boolean = value == null
    fun isNotNull(): Boolean = value != null
}
