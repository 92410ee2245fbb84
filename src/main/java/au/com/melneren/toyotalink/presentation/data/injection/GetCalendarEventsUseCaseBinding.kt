package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetCalendarEventsUseCase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Builds GetCalendarEventsUseCase from the execution configuration and user repository, in
 * constructor order.
 *
 * The anonymous supertype records GetCalendarEventsUseCase, which erasure would otherwise drop at
 * runtime.
 */
internal object GetCalendarEventsUseCaseBinding : TypeReference<GetCalendarEventsUseCase>(), (NoArgSimpleBindingKodein<*>) -> GetCalendarEventsUseCase {
    /**
     * Both lookups pass a null tag, so only the untagged bindings of these types are used.
     */
    override fun invoke(it: NoArgSimpleBindingKodein<*>) =
        GetCalendarEventsUseCase(
            it.dkodein.Instance(TT(CalendarEventsExecutionConfigurationRef()), null),
            it.dkodein.Instance(TT(CalendarEventsUserRepositoryRef()), null)
        )
}
