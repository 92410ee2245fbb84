/*
 * Adds several Ktor parameters at once, from a map or from pairs. Each entry is appended
 * separately, so repeated pair keys are kept as repeated values.
 */
package au.com.melneren.toyotalink.domain.extension

import io.ktor.http.ParametersBuilder

fun ParametersBuilder.appendAll(parameters: Map<String, String>) {
    parameters.forEach { append(it.key, it.value) }
}

fun ParametersBuilder.appendAll(vararg parameters: Pair<String, String>) {
    parameters.forEach { append(it.first, it.second) }
}
