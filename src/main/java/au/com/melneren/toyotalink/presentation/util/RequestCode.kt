/*
 * Holds three distinct integer request codes, so their results can be told apart.
 */
package au.com.melneren.toyotalink.presentation.util

object RequestCode {
    const val PERMISSIONS = 99
    const val LOCK_SCREEN = 47
    const val SYSTEM_APPLICATION_SETTINGS = 10123
}
