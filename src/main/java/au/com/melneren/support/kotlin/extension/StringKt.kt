/*
 * Extension helpers for strings: prefix matching against several candidates, a null-or-empty
 * check, title casing, wrapping matches in HTML bold tags, and splitting into integer lists. Title
 * casing works in one pass over a buffer. The two splitToInt overloads differ only in whether
 * delimiters are characters or strings.
 */
package au.com.melneren.support.kotlin.extension

fun String.startsWith(list: List<String>): Boolean =
    list.any { startsWith(it) }

fun String?.isNotNullOrEmpty(): Boolean =
    !this.isNullOrEmpty()

// Capitalises each word; runs of spaces and underscores collapse into a single space.
fun String.toTitleCase(): String =
    CharArray(length).let { titleCaseString ->
        var wasSpace = true
        var hasWrittenSpace = false
        var count = 0
        forEach {
            when {
                // Only the first separator in a run writes a space, so "hello__WORLD" gives "Hello
                // World".
                it == ' ' || it == '_' -> if (hasWrittenSpace) wasSpace = true else {
                    titleCaseString[count++] = ' '
                    hasWrittenSpace = true
                    wasSpace = true
                }
                wasSpace -> {
                    titleCaseString[count++] = Character.toUpperCase(it)
                    wasSpace = false
                    hasWrittenSpace = false
                }
                else -> {
                    titleCaseString[count++] = Character.toLowerCase(it)
                    hasWrittenSpace = false
                }
            }
        }
        // The buffer has the input's length because output never grows; only the first count
        // characters are used.
        String(titleCaseString, 0, count)
    }

fun String.replaceWithBoldHtml(match: String, ignoreCase: Boolean = false): String =
    when (ignoreCase) {
        // match is taken literally, and group 1 wraps the whole match. For example, "a" in
        // "Banana" gives "B<b>a</b>n<b>a</b>n<b>a</b>".
        true -> "(${Regex.escape(match)})".toRegex(RegexOption.IGNORE_CASE)
        else -> "(${Regex.escape(match)})".toRegex()
    }.replace(
        input = this,
        replacement = "<b>$1</b>"
    )

fun String.splitToInt(
    vararg delimiters: Char,
    ignoreCase: Boolean = false,
    limit: Int = 0,
    ignoreCastFailures: Boolean = true
): List<Int>? =
    split(
        *delimiters,
        ignoreCase = ignoreCase,
        limit = limit
    ).let { stringList ->
        stringList.mapNotNull(String::toIntOrNull).let {
            // Parts that don't parse are dropped, so a shorter list means a failure. For example
            // "1,x,3" gives [1, 3] by default, but null when ignoreCastFailures is false. Spaces
            // aren't trimmed, so " 2" also fails.
            if (ignoreCastFailures || it.size >= stringList.size)
                it
            else
                null
        }
    }

/**
 * Same as the Char overload, but splits on string delimiters.
 */
fun String.splitToInt(
    vararg delimiters: String,
    ignoreCase: Boolean = false,
    limit: Int = 0,
    ignoreCastFailures: Boolean = true
): List<Int>? =
    split(
        *delimiters,
        ignoreCase = ignoreCase,
        limit = limit
    ).let { stringList ->
        stringList.mapNotNull(String::toIntOrNull).let {
            if (ignoreCastFailures || it.size >= stringList.size)
                it
            else
                null
        }
    }
