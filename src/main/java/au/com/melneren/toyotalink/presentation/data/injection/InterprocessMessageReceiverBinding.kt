/*
 * Builds InterprocessMessageReceiver from an Android Context and a LoggingController. Both are
 * resolved from the container by the types their TypeReference subclasses capture, each with a
 * null tag.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.android.receiver.InterprocessMessageReceiver
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object InterprocessMessageReceiverBinding : (NoArgSimpleBindingKodein<*>) -> InterprocessMessageReceiver {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): InterprocessMessageReceiver {
    val kodein = binding.dkodein
    // The lookups run in argument order, with the context first. A missing binding for either one
    // stops construction.
    return InterprocessMessageReceiver(
      context = kodein.Instance(
        type = TT(InterprocessMessageReceiverContextType()),
        tag = null
      ),
      loggingController = kodein.Instance(
        type = TT(InterprocessMessageReceiverLoggingControllerType()),
        tag = null
      )
    )
  }
}
