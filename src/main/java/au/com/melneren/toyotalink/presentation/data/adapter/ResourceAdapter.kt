/*
 * Static helpers that resolve drawables and colours from resource ids, using a Context injected
 * from the app-wide Kodein container. @JvmStatic lets Java and binding expressions call them
 * directly. The companion reads Application.kodein when it is first initialised, so that container
 * must exist before either helper runs.
 */
package au.com.melneren.toyotalink.presentation.data.adapter

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import au.com.melneren.support.android.extension.getColorCompat
import au.com.melneren.toyotalink.presentation.Application

import kotlin.jvm.JvmStatic

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ResourceAdapter {
    companion object : KodeinAware {
        override val kodein: Kodein = Application.kodein
        private val context: Context by instance()

        @JvmStatic
        fun getDrawable(@DrawableRes resId: Int): Drawable? {
            // Returns null when the platform cannot produce a drawable for the id.
            return context.getDrawable(resId)
        }

        @JvmStatic
        fun getColor(@ColorRes resId: Int): Int {
            return context.getColorCompat(resId)
        }
    }
}
