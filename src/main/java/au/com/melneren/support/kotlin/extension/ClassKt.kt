/*
 * Builds an instance of a class from a name-to-value map, using the first constructor in the
 * reflected constructor collection. Keys are matched to parameter names ignoring case.
 */
package au.com.melneren.support.kotlin.extension

import kotlin.reflect.KClass
import kotlin.reflect.KParameter

fun <T: Any> KClass<T>.constructFromMap(arguments: Map<String, Any?>): T {
    val primaryConstructor = this.constructors.first()

    val defaultArgs = mutableMapOf<KParameter, Any?>()

    // set nullable args to be optional and set to null by default
    primaryConstructor.parameters
        .filter { it.type.isMarkedNullable }
        .forEach { defaultArgs[it] = null }

    // Keys that match no parameter are ignored, and a matched value overrides the null default
    // given above.
    arguments.forEach { entry ->
        val param = primaryConstructor.parameters.firstOrNull { param -> param.name.equals(entry.key, true) }

        param?.let {
            defaultArgs.put(param, entry.value)
        }
    }

    // Parameters absent from the map use their declared defaults, and callBy throws if a required
    // one has none.
    return primaryConstructor.callBy(defaultArgs)
}
