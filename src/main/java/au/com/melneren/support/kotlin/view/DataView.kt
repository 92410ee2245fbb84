/*
 * Contravariant in D, so a DataView<Any> may stand where DataView<String> is needed.
 */
package au.com.melneren.support.kotlin.view

interface DataView<in D> : View {
    fun render(data: D)
}
