/*
 * Copies a GeoCoordinate's three values into a new ParcelableGeoCoordinate so it can go into a
 * Bundle.
 */
@file:JvmName("ParcelableGeoCoordinateKt")

package au.com.melneren.toyotalink.presentation.search.data.model

import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate

fun GeoCoordinate.toParcelable(): ParcelableGeoCoordinate =
    ParcelableGeoCoordinate(latitude, longitude, altitude)
