/*
 * Defines three constants, ARGB, RGB and RGBA, naming hex color channel layouts.
 */
package au.com.melneren.support.android.extension

enum class HexColorFormat {
    ARGB,

    RGB,

    RGBA
}
