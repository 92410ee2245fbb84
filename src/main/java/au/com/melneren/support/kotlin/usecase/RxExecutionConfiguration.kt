package au.com.melneren.support.kotlin.usecase

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Encapsulates data that configures a usecase for RxJava2.
 *
 * @property executionScheduler The [Scheduler] on which the usecase will be orchestrated.
 * @property postExecutionScheduler The [Scheduler] results will be emitted on.
 */
class RxExecutionConfiguration(
        val executionScheduler: Scheduler,
        val postExecutionScheduler: Scheduler
) : ExecutionConfiguration {
    /**
     * Lazy, so each pair is built on first access; code that only reads test never touches the
     * Android main thread.
     */
    companion object {
        /**
         * A test-friendly implementation using the trampoline [Scheduler] for both executionScheduler
         * and postExecutionScheduler.
         */
        val test by lazy {
            // Trampoline runs work on the calling thread, so with a synchronous source execute
            // finishes and its callbacks run before it returns.
            RxExecutionConfiguration(
                    executionScheduler = Schedulers.trampoline(),
                    postExecutionScheduler = Schedulers.trampoline()
            )
        }
        /**
         * A usage for a production environment.
         *
         * [Schedulers.io] is used as [executionScheduler].
         * [AndroidSchedulers.mainThread] is used as [postExecutionScheduler].
         */
        val worker by lazy {
            RxExecutionConfiguration(
                    executionScheduler = Schedulers.io(),
                    postExecutionScheduler = AndroidSchedulers.mainThread()
            )
        }
    }
}
