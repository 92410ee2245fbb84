package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.microserver.CalendarPrefetchHelper

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Fetches the untagged Kodein and passes the container itself, not resolved dependencies, into
 * CalendarPrefetchHelper.
 */
internal object CalendarPrefetchHelperBinding : (NoArgSimpleBindingKodein<*>) -> CalendarPrefetchHelper {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): CalendarPrefetchHelper =
            CalendarPrefetchHelper(it.dkodein.Instance(TT(CalendarPrefetchHelperKodeinRef()), null))
}
