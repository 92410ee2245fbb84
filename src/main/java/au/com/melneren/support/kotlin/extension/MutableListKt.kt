/*
 * Extension functions that remove elements from either end of a mutable list, or swap one matching
 * element for another in place. Each replacement inserts at the found index, then removes the old
 * element that shifted to index + 1, so the list keeps its size.
 */
package au.com.melneren.support.kotlin.extension

import java.util.NoSuchElementException

fun <T> MutableList<T>.removeLast(): T {
    if (isEmpty())
    {
        throw NoSuchElementException("List is empty.")
    }
    val result = get(size - 1)
    removeAt(size - 1)
    return result
}
fun <T> MutableList<T>.removeLastOrNull(): T? {
    if (isEmpty())
    {
        return null
    }
    val result = get(size - 1)
    removeAt(size - 1)
    return result
}

fun <T> MutableList<T>.removeFirstOrNull(): T? {
    return if (isEmpty()) null else removeAt(0)
}

fun <T> MutableList<T>.replace(element: T, replacement: T) {
    val index = this.indexOf(element)
    if (index == -1) {
        throw NoSuchElementException()
    }
    // Example: replacing b in [a, b, c] gives [a, x, b, c] after the add, then [a, x, c].
    this.add(index, replacement)
    this.removeAt(index + 1)
}

inline fun <T> MutableList<T>.replaceFirst(replacement: T, predicate: (T) -> Boolean) {
    val index = this.indexOfFirst(predicate)
    if (index == -1) {
        throw NoSuchElementException()
    }
    this.add(index, replacement)
    this.removeAt(index + 1)
}

inline fun <T> MutableList<T>.replaceFirstOrAdd(replacement: T, predicate: (T) -> Boolean) {
    val index = this.indexOfFirst(predicate)
    // When nothing matches, the replacement is appended instead of throwing.
    if (index == -1) {
        this.add(replacement)
    } else {
        this.add(index, replacement)
        this.removeAt(index + 1)
    }
}
