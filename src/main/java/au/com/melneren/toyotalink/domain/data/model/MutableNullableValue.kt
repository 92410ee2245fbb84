package au.com.melneren.toyotalink.domain.data.model

/**
 * Holds a value that may be null and may be replaced.
 */
class MutableNullableValue<T>(var value: T?)
