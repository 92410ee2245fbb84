/*
 * Wraps java.util.UUID, made at random or parsed from text; equality, hashing and toString all
 * delegate to the wrapped value.
 */
package au.com.melneren.support.kotlin

import java.util.UUID as BackingUuid

class UUID {

    private val backingValue: BackingUuid

    constructor() {
        backingValue = BackingUuid.randomUUID()
    }

    /**
     * A malformed string makes fromString throw IllegalArgumentException.
     */
    constructor(source: String) {
        backingValue = BackingUuid.fromString(source)
    }

    override fun toString(): String = backingValue.toString()

    override fun equals(other: Any?): Boolean = other is UUID && other.backingValue == backingValue

    override fun hashCode(): Int = backingValue.hashCode()
}
