package au.com.melneren.support.android.extension

import android.database.Cursor

/**
 * Return the [columnName] value as a [Boolean].
 *
 * Note this will throw if columnName is not a valid column.
 */
fun Cursor.getBoolean(columnName: String): Boolean = getInt(getColumnIndexOrThrow(columnName)) != 0

/**
 * Return the [columnName] value as a [Long].
 *
 * Note this will throw if columnName is not a valid column.
 */
fun Cursor.getLong(columnName: String): Long = getLong(getColumnIndexOrThrow(columnName))

/**
 * Return the [columnName] value as a [Float].
 *
 * Note this will throw if columnName is not a valid column.
 */
fun Cursor.getFloat(columnName: String): Float = getFloat(getColumnIndexOrThrow(columnName))

/**
 * Return the [columnName] value as a [Int].
 *
 * Note this will throw if columnName is not a valid column.
 */
fun Cursor.getInt(columnName: String): Int = getInt(getColumnIndexOrThrow(columnName))

/**
 * Return the [columnName] value as a [String].
 *
 * Note this will throw if columnName is not a valid column.
 */
fun Cursor.getString(columnName: String): String? = getString(getColumnIndexOrThrow(columnName))

/**
 * Return the [columnName] value as a [ByteArray].
 *
 * Note this will throw if columnName is not a valid column.
 */
fun Cursor.getBlob(columnName: String): ByteArray? = getBlob(getColumnIndexOrThrow(columnName))

/**
 * Return the [columnName] value as a [Double].
 *
 * Note this will throw if columnName is not a valid column.
 */
fun Cursor.getDouble(columnName: String): Double = getDouble(getColumnIndexOrThrow(columnName))

/**
 * Return the [columnName] value as a [Short].
 *
 * Note this will throw if columnName is not a valid column.
 */
fun Cursor.getShort(columnName: String): Short = getShort(getColumnIndexOrThrow(columnName))

/**
 * Return the [columnName] value as a [Int].
 *
 * Note this will throw if columnName is not a valid column.
 */
fun Cursor.getType(columnName: String): Int = getType(getColumnIndexOrThrow(columnName))
