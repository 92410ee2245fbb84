package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.CacheTodaysCalendarEventsUseCase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Mirrors GetCalendarEventsUseCaseBinding but builds CacheTodaysCalendarEventsUseCase. The
 * configuration goes first and the repository second.
 *
 * Subclassing preserves CacheTodaysCalendarEventsUseCase as a type Kodein can read at runtime.
 */
internal object CacheTodaysCalendarEventsUseCaseBinding : TypeReference<CacheTodaysCalendarEventsUseCase>(), (NoArgSimpleBindingKodein<*>) -> CacheTodaysCalendarEventsUseCase {
    /**
     * A missing untagged binding for either type fails here, when the use case is requested.
     */
    override fun invoke(it: NoArgSimpleBindingKodein<*>) =
        CacheTodaysCalendarEventsUseCase(
            it.dkodein.Instance(TT(CacheCalendarEventsExecutionConfigurationRef()), null),
            it.dkodein.Instance(TT(CacheCalendarEventsUserRepositoryRef()), null)
        )
}
