package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.android.receiver.InterprocessMessageReceiver
import org.kodein.di.TypeReference

/**
 * Captures InterprocessMessageReceiver as a runtime type key for one binding.
 */
class InterprocessMessageReceiverBindType : TypeReference<InterprocessMessageReceiver>()
