/*
 * Declares how a screen shows content, errors and loading, optionally full-screen.
 */
package au.com.melneren.support.kotlin.view

interface View {

    fun showContent()
    fun showError(fullScreen: Boolean, error: Throwable)
    fun showLoading(fullScreen: Boolean)
}
