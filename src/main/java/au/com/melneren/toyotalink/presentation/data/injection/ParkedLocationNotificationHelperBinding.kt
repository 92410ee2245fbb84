/*
 * Constructs a ParkedLocationNotificationHelper with the container itself, fetched through dkodein
 * as the untagged Kodein type. The no-arg receiver means this binding takes no factory argument.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationNotificationHelper
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ParkedLocationNotificationHelperBinding :
    (NoArgSimpleBindingKodein<Any>) -> ParkedLocationNotificationHelper {
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any>): ParkedLocationNotificationHelper =
        ParkedLocationNotificationHelper(receiver.dkodein.Instance(TT(object : TypeReference<Kodein>() {}), null))
}
