/*
 * Collection helpers for predicate-based membership, case-insensitive string membership, and a
 * sublist that runs to the end.
 */
package au.com.melneren.support.kotlin.extension

fun <T> Iterable<T>.contains(predicate: (T) -> Boolean): Boolean{
    return this.indexOfFirst{ item -> predicate(item) } > -1
}

/**
 * The view runs from fromIndex to the end, so a fromIndex equal to size gives an empty list.
 */
fun <T> List<T>.subList(fromIndex: Int): List<T> {
    return subList(fromIndex, size)
}

fun Iterable<String>.contains(element: String, ignoreCase: Boolean): Boolean {
    return this.indexOfFirst { item -> item.equals(element, ignoreCase) } != -1
}

fun Array<String>.contains(element: String, ignoreCase: Boolean): Boolean{
    return this.indexOfFirst { item -> item.equals(element, ignoreCase) } != -1
}
