package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.ToyotaCarouselPadding
import org.kodein.di.TypeReference

/**
 * Captures ToyotaCarouselPadding, a different key from Carousel.Padding.
 */
class ToyotaCarouselPaddingProviderType : TypeReference<ToyotaCarouselPadding>()
