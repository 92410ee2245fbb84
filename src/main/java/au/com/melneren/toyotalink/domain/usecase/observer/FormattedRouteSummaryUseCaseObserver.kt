package au.com.melneren.toyotalink.domain.usecase.observer

import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.support.kotlin.usecase.observer.MappedObservableUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.geo.FormattedRouteSummary
import au.com.melneren.toyotalink.domain.data.model.geo.Route

/**
 * A Use Case observer which maps the used case result models into potentially different ones
 * then the use case parameters
 */
abstract class FormattedRouteSummaryUseCaseObserver(private val mapper: DataMapper<Route, FormattedRouteSummary>) :
    MappedObservableUseCaseObserver<List<Route>, List<FormattedRouteSummary>>() {

    /**
     * Lists are mapped through the per-route mapper passed to the constructor, which is held
     * privately and used by map below.
     */
    override fun getMapper(): DataMapper<List<Route>, List<FormattedRouteSummary>> = null!!
    /**
     * Hands the whole route list to the per-route mapper rather than to any mapper from getMapper.
     */
    override fun map(source: List<Route>) = mapper.map(source)
}
