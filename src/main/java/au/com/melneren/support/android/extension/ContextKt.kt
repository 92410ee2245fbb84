/*
 * Context helpers for hex colors, tinted drawables, asset loading and permission checks, built on
 * ContextCompat. getColorCompat resolves the resource colors used for tinting. Asset loading
 * copies a stream into memory and closes both streams with closeSafe on every outcome.
 */
package au.com.melneren.support.android.extension

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Example: the color 0x800000FF becomes 800000FF, which splits into alpha 80 and RGB 0000FF,
 * giving #0000FF for RGB, #800000FF for ARGB and #0000FF80 for RGBA. padStart restores leading
 * zeros that toHexString drops, so 0x00FF0000 becomes 00FF0000.
 */
fun Context.getColorHex(@ColorRes resId: Int, format: HexColorFormat = HexColorFormat.RGB): String =
    ContextCompat.getColor(this, resId).let { color ->
        Integer.toHexString(color)
            .padStart(8, '0')
            .uppercase()
            .let { basicHex ->
                // Split the AARRGGBB hex string into its alpha and RGB parts
                val (A, R) = listOf(
                    basicHex.substring(0, 2),
                    basicHex.substring(2)
                )
                when (format) {
                    HexColorFormat.ARGB -> "#$A$R"
                    HexColorFormat.RGB -> "#$R"
                    HexColorFormat.RGBA -> "#$R$A"
                }
            }
    }

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Loads the file from assets into bytes and returns it as an byte[] or null if not found.
 */
fun Context.loadFileFromAssets(filename: String): ByteArray? {
    var inputStream: InputStream? = null
    val outputStream = ByteArrayOutputStream()
    return try {
        inputStream = resources.assets.open(filename)
        // The stream is read in 4096-byte chunks until read returns -1 at end of stream; an empty
        // asset yields an empty array.
        val buffer = ByteArray(4096)
        var bytesRead = inputStream.read(buffer)
        while (bytesRead > 0) {
            outputStream.write(buffer, 0, bytesRead)
            bytesRead = inputStream.read(buffer)
        }
        outputStream.flush()
        outputStream.toByteArray()
    } catch (e: IOException) {
        Log.e(javaClass.simpleName, "Failed to load resource", e)
        null
    } finally {
        // inputStream is still null if open failed, which closeSafe tolerates.
        inputStream.closeSafe()
        outputStream.closeSafe()
    }
}

/**
 * Returns a drawable tinted with the provided color.
 */
fun Context.getDrawableTinted(@DrawableRes id: Int, @ColorInt tint: Int): Drawable? =
    ContextCompat.getDrawable(this, id)?.also { drawable ->
        DrawableCompat.setTint(drawable, tint)
    }

/**
 * Convenience function to verify that permissions have been granted.
 */
fun Context.checkPermissionsGranted(vararg permissions: String): Boolean =
    permissions.all { permission ->
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }
