/*
 * Exposes the coroutine Default dispatcher, reading Dispatchers.Default on each access.
 */
package au.com.melneren.support.kotlin.extension

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DefaultSystemDispatcher{
    val value: CoroutineDispatcher
        get() = Dispatchers.Default
}
