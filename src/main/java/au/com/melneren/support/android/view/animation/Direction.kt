/*
 * Names the two horizontal directions, left and right, as an enum.
 */
package au.com.melneren.support.android.view.animation

enum class Direction {
    LEFT,
    RIGHT
}
