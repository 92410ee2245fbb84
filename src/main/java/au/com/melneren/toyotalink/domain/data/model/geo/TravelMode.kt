/*
 * Lists the ways a route can be travelled.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

enum class TravelMode {
    WALK,
    DRIVE
}
