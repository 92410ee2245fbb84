/*
 * Data-binding adapters that fill an ImageView in one of two ways: they load a URL through Coil's
 * shared image loader, with or without an error drawable, or they set a QR code bitmap built on
 * the device. Data binding chooses the overload from the attributes a layout sets.
 */
package au.com.melneren.toyotalink.presentation.data.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import coil.Coil
import coil.request.LoadRequestBuilder

import kotlin.jvm.JvmStatic

import net.glxn.qrgen.android.QRCode

object ImageBindingAdapter {

    /**
     * Chosen when a layout sets both imageUrl and error; the error drawable is shown if the load
     * fails.
     */
    @BindingAdapter("imageUrl", "error")
    @JvmStatic
    fun setImageUrl(view: ImageView, url: String, error: Drawable) {
        val imageLoader = Coil.loader()

        imageLoader.load(LoadRequestBuilder(view.context, imageLoader.defaults).apply {
            data(url)
            target(view)
            error(error)
        }.build())
    }

    @BindingAdapter("imageUrl")
    @JvmStatic
    fun setImageUrl(view: ImageView, url: String) {
        val imageLoader = Coil.loader()

        imageLoader.load(LoadRequestBuilder(view.context, imageLoader.defaults).apply {
            data(url)
            target(view)
        }.build())
    }


    @BindingAdapter("qrCode")
    @JvmStatic
    fun setImageQRCode(view: ImageView, value: String) {
        // Encodes value as a 512 by 512 pixel bitmap on the calling thread before setting it.
        view.setImageBitmap(QRCode.from(value).withSize(512, 512).bitmap())
    }
}
