package au.com.melneren.support.kotlin.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches coroutines in [coroutineScope] on [coroutineDispatcher].
 */
class CoroutineLauncher(
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatcher: CoroutineDispatcher
) {

    /**
     * Starts [block] and returns its [Job].
     */
    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job =
        coroutineScope.launch(coroutineDispatcher, block = block)
}
