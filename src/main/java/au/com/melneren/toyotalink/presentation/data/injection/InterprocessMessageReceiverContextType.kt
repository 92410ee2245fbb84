/*
 * Type reference capturing Android Context, used to build the lookup key for the context given to
 * InterprocessMessageReceiver.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import android.content.Context
import org.kodein.di.TypeReference

class InterprocessMessageReceiverContextType : TypeReference<Context>()
