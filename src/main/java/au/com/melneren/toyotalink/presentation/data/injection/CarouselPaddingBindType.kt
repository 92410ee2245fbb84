package au.com.melneren.toyotalink.presentation.data.injection

import com.airbnb.epoxy.Carousel
import org.kodein.di.TypeReference

/**
 * The argument is the nested Carousel.Padding type, not Carousel itself.
 */
class CarouselPaddingBindType : TypeReference<Carousel.Padding>()
