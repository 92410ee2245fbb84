/*
 * Creates ToyotaCarouselPadding from an Android Context, found in the container by the type
 * captured in ToyotaCarouselPaddingContextType, with no tag.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.ToyotaCarouselPadding
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object ToyotaCarouselPaddingBinding : (NoArgBindingKodein<*>) -> ToyotaCarouselPadding {
  override fun invoke(binding: NoArgBindingKodein<*>): ToyotaCarouselPadding {
    val kodein = binding.dkodein
    // If no Context is bound under a null tag, this lookup fails and no padding object is created.
    return ToyotaCarouselPadding(
      kodein.Instance(
        type = TT(ToyotaCarouselPaddingContextType()),
        tag = null
      )
    )
  }
}
