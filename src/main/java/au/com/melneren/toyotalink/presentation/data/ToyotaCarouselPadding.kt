/*
 * Epoxy carousel padding, in pixels from dimension resources: content spacing on the left and
 * right, none on top and bottom, and internal spacing between items.
 */
package au.com.melneren.toyotalink.presentation.data

import android.content.Context

import au.com.melneren.toyotalink.R

import com.airbnb.epoxy.Carousel

class ToyotaCarouselPadding(
        context: Context
) : Carousel.Padding(
        context.resources.getDimensionPixelSize(R.dimen.spacing_content),
        0,
        context.resources.getDimensionPixelSize(R.dimen.spacing_content),
        0,
        context.resources.getDimensionPixelSize(R.dimen.spacing_internal)
)
