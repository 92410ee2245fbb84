/*
 * Defines what a navigation screen must do on top of View: draw the current trip with its route,
 * route options and a last-stop flag, and offer two ways to leave.
 */
package au.com.melneren.toyotalink.presentation.navigation.view

import au.com.melneren.support.kotlin.view.View
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.data.model.geo.Trip

interface NavigationView : View {
    fun render(trip: Trip.Current, route: Route, routeOptions: RouteOptions, isLastStop: Boolean)

    fun goBack()

    fun abortToHomeScreen()
}
