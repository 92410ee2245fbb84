/*
 * Lookup helpers for any reified enum type, each scanning enumValues in declaration order. Every
 * lookup has a form that falls back to a given default and a form that returns null.
 */
package au.com.melneren.support.kotlin.extension

/**
 * Name matching is exact and case-sensitive; valueOfIgnoreCase below relaxes this.
 */
inline fun <reified E: Enum<E>>valueOf(name: String, default: E): E =
        enumValues<E>().firstOrNull { it.name == name } ?: default

inline fun <reified E: Enum<E>>valueOfOrNull(name: String): E? =
        enumValues<E>().firstOrNull { it.name == name }

/**
 * Out-of-range ordinals fall back to the default. For example, with three constants, an ordinal of
 * 3 or -1 returns the default.
 */
inline fun <reified E: Enum<E>>valueOf(ordinal: Int, default: E): E =
        enumValues<E>().getOrNull(ordinal) ?: default

inline fun <reified E: Enum<E>>valueOfOrNull(ordinal: Int): E? =
        enumValues<E>().getOrNull(ordinal)

/**
 * When several constants satisfy the condition, the first one declared wins.
 */
inline fun <reified E: Enum<E>>valueOfWithCondition(condition: (E) -> Boolean, default: E): E =
        enumValues<E>().firstOrNull { condition(it) } ?: default

inline fun <reified E: Enum<E>>valueOfWithConditionOrNull(condition: (E) -> Boolean): E? =
        enumValues<E>().firstOrNull { condition(it) }

inline fun <reified E: Enum<E>>valueOfIgnoreCase(name: String, default: E): E =
        enumValues<E>().firstOrNull { it.name.equals(name, true) } ?: default

inline fun <reified E: Enum<E>>valueOfIgnoreCaseOrNull(name: String): E? =
        enumValues<E>().firstOrNull { it.name.equals(name, true) }

// Wraps around to the first value after the last one
inline fun <reified E: Enum<E>> next(current: E): E =
        enumValues<E>().getOrNull(current.ordinal + 1) ?: enumValues<E>().first()
