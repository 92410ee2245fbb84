package au.com.melneren.toyotalink.domain.usecase.observer

import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.usecase.observer.MappedObservableUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.geo.FormattedRouteSummary
import au.com.melneren.toyotalink.domain.data.model.geo.Route

/**
 * A Use Case observer which maps the used case result models into potentially different ones
 * then the use case parameters
 */
abstract class FormattedRouteSummaryUseCaseObserver(private val routeMapper: DataMapper<Route, FormattedRouteSummary>) :
    MappedObservableUseCaseObserver<List<Route>, List<FormattedRouteSummary>>() {

    /**
     * Lists are mapped through the per-route mapper passed to the constructor, which is held
     * privately and used by map below, so this list mapper is never read.
     */
    override val mapper: ParameterizedDataMapper<List<Route>, List<FormattedRouteSummary>, ParameterizedDataMapper.Parameters<Unit>>
        get() = null!!
    /**
     * Hands the whole route list to the per-route mapper rather than to the list mapper.
     */
    @Suppress("UNCHECKED_CAST")
    override fun map(source: Any) = routeMapper.map(source as List<Route>)
}
