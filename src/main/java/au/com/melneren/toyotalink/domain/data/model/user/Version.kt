package au.com.melneren.toyotalink.domain.data.model.user

import au.com.melneren.support.kotlin.extension.splitToInt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Version number in the form major.minor[.revision].
 */
@Serializable(with = Version.Companion::class)
data class Version(
    val major: Int,
    val minor: Int,
    val revision: Int? = null,
) {
    /**
     * True if the [Version] has a [revision].
     */
    val hasRevision: Boolean = (revision != null)

    /**
     * String representation of the [Version].
     */
    override fun toString(): String {
        // Revision is omitted when null, so fromString reads this text back to an equal Version,
        // e.g. "1.2" or "1.2.3".
        return if (revision != null) {
            "$major.$minor.$revision"
        } else {
            "$major.$minor"
        }
    }

    /**
     * @return Negative, zero or positive as this is less than, equal to or greater than [other].
     */
    operator fun compareTo(other: Version): Int {
        // Major.
        var value = major.compareTo(other.major)
        if (value != 0) { return value }

        // Minor.
        value = minor.compareTo(other.minor)
        if (value != 0) { return value }

        // Both have revision?
        val ourRevision = revision
        val theirRevision = other.revision
        // Major and minor already match here, so revision alone decides.
        if (ourRevision != null && theirRevision != null) {
            return ourRevision.compareTo(theirRevision)
        }

        // If only one side has a revision, compare it against 0.
        if (ourRevision != null && theirRevision == null) {
            // A missing revision counts as 0: 1.2.3 vs 1.2 is positive, 1.2.0 vs 1.2 gives 0.
            return ourRevision.compareTo(0)
        }
        if (ourRevision == null && theirRevision != null) {
            return 0.compareTo(theirRevision)
        }

        // Default to equal.
        return 0
    }

    // Serialisation/deserialisation.
    companion object : KSerializer<Version> {
        // Properties.
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Version", PrimitiveKind.STRING)

        // Functions.
        override fun serialize(encoder: Encoder, value: Version) {
            // Writes the toString form, the same text deserialize parses back.
            encoder.encodeString(value.toString())
        }

        override fun deserialize(decoder: Decoder): Version {
            // Text rejected by fromString fails decoding with a Throwable; no null Version
            // results.
            return fromString(decoder.decodeString()) ?: throw Throwable("Unable to decode '' to version.")
        }

        fun fromString(value: String): Version? {
            val parts = value.splitToInt('.')
            return when {
                parts == null -> null
                parts.size < 2 || parts.size > 3 -> null
                else -> Version(
                    major = parts[0],
                    minor = parts[1],
                    revision = parts.getOrNull(2),
                )
            }
        }
    }
}
