/*
 * Lets top-level extension functions reach the application Context and the DisplayErrorFactory,
 * both resolved from Application.kodein.
 */
package au.com.melneren.toyotalink.presentation.extension

import android.content.Context

import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.exception.DisplayErrorFactory

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

internal object ViewDependencies : KodeinAware {

    /**
     * This is a getter, so Application.kodein is read on each access rather than captured when the
     * object is created.
     */
    override val kodein: Kodein
        get() = Application.kodein

    val context: Context by instance()

    val displayErrorFactory: DisplayErrorFactory by instance()
}
