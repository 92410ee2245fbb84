/*
 * Exposes the Carousel padding from the application's Kodein container. Controller extensions read
 * it from here instead of injecting it themselves.
 */
package au.com.melneren.toyotalink.presentation.extension.epoxy

import au.com.melneren.toyotalink.presentation.Application

import com.airbnb.epoxy.Carousel

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

object EpoxyControllerBindings : KodeinAware {

    override val kodein: Kodein = Application.kodein

    val carouselPadding by instance<Carousel.Padding>()
}
