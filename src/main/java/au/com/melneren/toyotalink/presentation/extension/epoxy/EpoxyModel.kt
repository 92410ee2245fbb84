/*
 * Sets a model's id to its runtime class's simple name, so two models of the same class share an
 * id.
 */
package au.com.melneren.toyotalink.presentation.extension.epoxy

import com.airbnb.epoxy.EpoxyModel

fun EpoxyModel<*>.setIdFromClass() = id(javaClass.simpleName)
