/*
 * Serializable postal address that renders itself as text in one of three layouts: the street
 * line, the suburb line, or both joined by a comma.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

import au.com.melneren.support.kotlin.extension.isNotNullOrEmpty
import kotlinx.serialization.Serializable

@Serializable
data class Address(
    val floorNumber: String?,
    val unitNumber: String?,
    val streetNumber: String?,
    val street: String,
    val suburb: String,
    val postalCode: String,
    val state: String,
    val stateCode: String,
    val country: String
) {

    override fun toString(): String =
        toString(Format.COMPLETE)

    fun toString(format: Format): String {
        val level = if (floorNumber.isNotNullOrEmpty()) "Level $floorNumber, " else ""
        // A unit number appears only with a street number: unit 3 and street 12 give "3/12 ",
        // while a unit without a street number is dropped.
        val streetUnitNumber =
            if (unitNumber.isNotNullOrEmpty() && streetNumber.isNotNullOrEmpty()) "$unitNumber/$streetNumber "
            else if (streetNumber.isNotNullOrEmpty()) "$streetNumber "
            else ""

        val streetAddress = "${level}${streetUnitNumber}$street"
        return when (format) {
            Format.STREET -> streetAddress
            Format.SUBURB -> "$suburb, $state $postalCode"
            Format.COMPLETE -> {
                // streetAddress is empty only when there is no level, no street number and an
                // empty street; only then is the suburb line returned alone.
                if (streetAddress.isNotNullOrEmpty()) "$streetAddress, $suburb, $state $postalCode"
                else "$suburb, $state $postalCode"
            }
        }
    }

    enum class Format { COMPLETE, STREET, SUBURB }
}
