/*
 * Null-tolerant helpers for writing and reading Bundle values. Writing sends each map entry to the
 * typed put call that matches its runtime type, and falls back to storing a string. Reading treats
 * a null bundle as empty and returns zero, false or the caller's default. The overloads with a
 * nullable default check containsKey first, so a missing key yields that default, even null,
 * rather than the platform's zero.
 */
package au.com.melneren.support.android.extension

import android.os.Bundle
import android.util.Log

fun Bundle.putAll(map: Map<String, Any>) {
    // String is tested before CharSequence, so String values go through putString and only other
    // CharSequence types reach putCharSequence.
    map.forEach { (key, value) ->
        when (value) {
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is IntArray -> putIntArray(key, value)
            is Byte -> putByte(key, value)
            is ByteArray -> putByteArray(key, value)
            is Char -> putChar(key, value)
            is CharArray -> putCharArray(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Float -> putFloat(key, value)
            is FloatArray -> putFloatArray(key, value)
            is Short -> putShort(key, value)
            is ShortArray -> putShortArray(key, value)
            else -> {
                // Types with no branch, such as Long, Double or Boolean, are logged and stored as
                // their toString text. A Long 5 therefore comes back only through getString, as
                // "5".
                Log.e(
                    javaClass.name,
                    "No conversion for type ${value::class.java.name}, forcing to string."
                )
                putString(key, value.toString())
            }
        }
    }
}

/**
 * A null bundle counts as containing no keys.
 */
infix fun Bundle?.containsKey(key: String) = this?.containsKey(key) ?: false

infix fun Bundle?.getInt(key: String) = this?.getInt(key, 0) ?: 0

fun Bundle?.getInt(key: String, defaultValue: Int) = this?.getInt(key, defaultValue) ?: defaultValue

/**
 * Tells an absent key apart from a stored zero: a null bundle or a missing key returns the given
 * default, which may be null; otherwise the stored int is returned.
 */
fun Bundle?.getInt(key: String, defaultValue: Int?): Int? {
    if (this == null || !this.containsKey(key)) return defaultValue
    return getInt(key)
}

infix fun Bundle?.getLong(key: String) = this?.getLong(key, 0L) ?: 0L


fun Bundle?.getLong(key: String, defaultValue: Long) = this?.getLong(key, defaultValue) ?: defaultValue


fun Bundle?.getLong(key: String, defaultValue: Long?): Long? {
    if (this == null || !this.containsKey(key)) return defaultValue
    return getLong(key)
}

fun Bundle?.getString(key: String, defaultValue: String) = this?.getString(key, defaultValue) ?: defaultValue

infix fun Bundle?.getBoolean(key: String) = this?.getBoolean(key, false) ?: false

fun Bundle?.getBoolean(key: String, defaultValue: Boolean) = this?.getBoolean(key, defaultValue) ?: defaultValue

fun Bundle?.getBoolean(key: String, defaultValue: Boolean?): Boolean? {
    if (this == null || !this.containsKey(key)) return defaultValue
    // The key is known to exist here, so the fallback passed to getBoolean applies only if the
    // stored value is not a boolean.
    return if (defaultValue == null) getBoolean(key, false) else getBoolean(key, defaultValue)
}
