/*
 * Resolves display strings by StringId through a registered subclass instance, falling back to
 * each id's default text.
 */
package au.com.melneren.support.kotlin

abstract class StringProvider {

    enum class StringId(val defaultValue: String) {
        TODAY("Today"),
        TOMORROW("Tomorrow"),
        YESTERDAY("Yesterday"),
        AGO("Ago"),
        DAYS("Days")
    }

    init {
        // Each construction replaces the registered instance, so the most recent subclass wins.
        instance = this
    }

    abstract fun getString(id: StringId): String

    companion object {
        private var instance: StringProvider? = null
        fun getString(id: StringId) = instance?.getString(id) ?: id.defaultValue
    }
}
