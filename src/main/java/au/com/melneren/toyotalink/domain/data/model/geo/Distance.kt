package au.com.melneren.toyotalink.domain.data.model.geo

import au.com.melneren.toyotalink.domain.extension.round
import kotlinx.serialization.Serializable
import kotlin.math.roundToLong

/**
 * Represents a distance with a value and a unit.
 *
 * @property value The numerical value of the distance.
 * @property unit The unit of measurement for the distance value.
 */
@Serializable
data class Distance(
    val value: Double,
    val unit: Unit,
) : Comparable<Distance> {

    /**
     * Enum class representing the units of measurement for distance.
     * @property shortName Short name of the unit.
     * @property millimeters Number of millimeters in the unit.
     */
    enum class Unit(val shortName: String, internal val millimeters: Double) {
        /**
         * Every factor is relative to millimeters, and conversion divides one factor by another.
         */
        MILLIMETER("MM", 1.0),
        CENTIMETER("CM", 10.0),
        METER("M", 1000.0),
        KILOMETER("KM", 1_000_000.0),
    }

    companion object {
        /**
         * Because equality is unit-independent, ZERO equals a zero distance in any unit.
         */
        val ZERO = Distance(0.0, Unit.METER)
    }

    /**
     * Adds another distance to this distance.
     *
     * @param distance The distance to add.
     * @return A new [Distance] representing the sum of the two distances.
     */
    operator fun plus(distance: Distance): Distance = Distance(this.value + distance.toUnit(this.unit), this.unit)

    /**
     * Adds millimeters to this distance.
     *
     * @param value The number of millimeters to add.
     * @return A new [Distance] representing the sum.
     */
    fun plusMillimeters(value: Double): Distance = this + Distance(value, Unit.MILLIMETER)

    /**
     * Adds centimeters to this distance.
     *
     * @param value The number of centimeters to add.
     * @return A new [Distance] representing the sum.
     */
    fun plusCentimeters(value: Double): Distance = this + Distance(value, Unit.CENTIMETER)

    /**
     * Adds meters to this distance.
     *
     * @param value The number of meters to add.
     * @return A new [Distance] representing the sum.
     */
    fun plusMeters(value: Double): Distance = this + Distance(value, Unit.METER)

    /**
     * Adds kilometers to this distance.
     *
     * @param value The number of kilometers to add.
     * @return A new [Distance] representing the sum.
     */
    fun plusKilometers(value: Double): Distance = this + Distance(value, Unit.KILOMETER)

    /**
     * Subtracts another distance from this distance.
     *
     * @param distance The distance to subtract.
     * @return A new [Distance] representing the difference.
     */
    operator fun minus(distance: Distance): Distance = Distance(this.value - distance.toUnit(this.unit), this.unit)

    /**
     * Subtracts millimeters from this distance.
     *
     * @param value The number of millimeters to subtract.
     * @return A new [Distance] representing the difference.
     */
    fun minusMillimeters(value: Double): Distance = this - Distance(value, Unit.MILLIMETER)

    /**
     * Subtracts centimeters from this distance.
     *
     * @param value The number of centimeters to subtract.
     * @return A new [Distance] representing the difference.
     */
    fun minusCentimeters(value: Double): Distance = this - Distance(value, Unit.CENTIMETER)

    /**
     * Subtracts meters from this distance.
     *
     * @param value The number of meters to subtract.
     * @return A new [Distance] representing the difference.
     */
    fun minusMeters(value: Double): Distance = this - Distance(value, Unit.METER)

    /**
     * Subtracts kilometers from this distance.
     *
     * @param value The number of kilometers to subtract.
     * @return A new [Distance] representing the difference.
     */
    fun minusKilometers(value: Double): Distance = this - Distance(value, Unit.KILOMETER)

    /**
     * Provides a formatted distance.
     *
     * @return A formatted string representation of this distance.
     */
    fun toFormattedDistance(): String {
        val roundedValue = toRoundedDistance()
        // For example, 1,234 m is rounded to 1.2 km and printed as "1.2 km".
        return roundedValue.toString(decimalPlaces = 1)
    }

    /**
     * Returns a rounded version of this distance based on its magnitude.
     *
     * @return A rounded [Distance] object.
     */
    @Suppress("MagicNumber")
    fun toRoundedDistance(): Distance {
        // All thresholds below are in meters, whatever unit this distance was created in.
        val distance = this.toUnit(Unit.METER)
        // The rounding step grows with magnitude. Exactly 10,000 m falls in the 100 m band because
        // that check is strict.
        val factor = when {
            distance >= 20_000 -> 1.0
            distance > 10_000 -> 500.0
            distance >= 1_000 -> 100.0
            distance >= 100 -> 50.0
            distance >= 30 -> 10.0
            else -> 5.0
        }
        // Rounds to the nearest multiple of the factor, with halves going up. For example, 37 m /
        // 10 = 3.7, which rounds to 4, giving 40 m, and 1,234 m becomes 1,200 m.
        val roundedValue = (distance / factor).roundToLong() * factor
        return when {
            // From 20,000 m up, the result is whole kilometers. For example, 20,400 m becomes
            // 20.4, which rounds to 20 km.
            roundedValue >= 20_000.0 -> Distance((roundedValue / 1_000.0).roundToLong().toDouble(), Unit.KILOMETER)
            // Between 1,000 and 20,000 m the result stays fractional. For example, 15,260 m rounds
            // to 15,500 m, which is 15.5 km.
            roundedValue >= 1_000.0 -> Distance(roundedValue / 1_000.0, Unit.KILOMETER)
            else -> Distance(roundedValue, Unit.METER)
        }
    }

    /**
     * Converts this distance to the specified unit.
     *
     * @param unit The target unit to convert to.
     * @return The value of this distance converted to the target unit.
     */
    fun toUnit(unit: Unit): Double = value * (this.unit.millimeters / unit.millimeters)

    /**
     * Returns the string representation of this distance.
     *
     * @return A string representation of this distance including its value and unit.
     */
    override fun toString(): String = toString(decimalPlaces = 0)

    /**
     * Returns the string representation of this distance with a specific number of decimal places.
     *
     * @param decimalPlaces The number of decimal places to include.
     * @param includeUnit Whether to include the unit in the output.
     * @return A formatted string representation of this distance.
     */
    fun toString(decimalPlaces: Int, includeUnit: Boolean = true): String {
        // Whole values print without decimals, so 2.0 km prints as "2 km".
        val valueString = if ((value % 1) == 0.0) {
            value.roundToLong().toString()
        } else {
            if (decimalPlaces == 0) {
                // With zero decimal places, rounding to Long keeps a trailing ".0" out of the
                // text.
                value.round(decimalPlaces).roundToLong().toString()
            } else {
                value.round(decimalPlaces).toString()
            }
        }
        // Short names are lowercased, so "KM" prints as "km".
        return "$valueString${if (includeUnit) " ${unit.shortName.lowercase()}" else ""}"
    }

    /**
     * Checks if this distance is equal to another object.
     *
     * @param other The object to compare with.
     * @return True if both objects are equal; false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as Distance
        // Compared after converting both to meters, so 1 km equals 1,000 m.
        return toUnit(Unit.METER) == other.toUnit(Unit.METER)
    }

    /**
     * Returns the hash code for this distance, from its value in meters as equals compares it.
     *
     * @return The hash code value for this distance.
     */
    override fun hashCode(): Int = toUnit(Unit.METER).hashCode()

    /**
     * Compares this distance with another for ordering.
     *
     * @param other The other distance to compare to.
     * @return A negative number if this distance is less than the target, zero if they are equal,
     * and a positive number if this distance is greater than the target.
     */
    override fun compareTo(other: Distance): Int = when {
        // The other distance is converted into this unit, so 1 km compared with 999 m gives 1.
        this.value > other.toUnit(this.unit) -> 1
        this.value < other.toUnit(this.unit) -> -1
        else -> 0
    }
}
