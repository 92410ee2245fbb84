/*
 * Type reference capturing Android Context, used to build the lookup key for the context given to
 * ToyotaCarouselPadding.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import android.content.Context
import org.kodein.di.TypeReference

class ToyotaCarouselPaddingContextType : TypeReference<Context>()
