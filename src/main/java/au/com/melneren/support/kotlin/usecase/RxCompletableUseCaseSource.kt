package au.com.melneren.support.kotlin.usecase

import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class RxCompletableUseCaseSource(
        private var source: Completable

) : CompletableUseCaseSource() {

    /**
     * Configures this [CompletableUseCaseSource] with the given [executionConfiguration]
     * and executes the subscription.
     *
     * @param executionConfiguration The configuration for execution.
     * @return The [Disposable] for this execution.
     */
    override fun execute(
            executionConfiguration: ExecutionConfiguration,
            onError: (Throwable) -> Unit,
            onComplete: () -> Unit
    ): Disposable {

        // Only an RxExecutionConfiguration applies schedulers; any other configuration leaves the
        // source's existing threading. Reassigning keeps these schedulers for every later
        // subscription too.
        if (executionConfiguration is RxExecutionConfiguration) {
            // Configure where the work is done and what it is executed on.
            source = source
                    .subscribeOn(executionConfiguration.executionScheduler)
                    .observeOn(executionConfiguration.postExecutionScheduler)
        }

        // Subscribe here so onComplete and onError can be handled separately.
        val disposable = source.subscribe(
                Action { onComplete() },
                Consumer { error -> onError(error) }
        )
        return RxDisposableWrapper(disposable)
    }

    /**
     * Hooks reach only subscriptions made after they are added, so add them before execute. Added
     * that way they sit upstream of the schedulers and run on the execution scheduler.
     */
    override fun doOnExecute(action: (Disposable) -> Unit): RxCompletableUseCaseSource {
        source = source.doOnSubscribe {
            action(RxDisposableWrapper(it))
        }
        return this
    }

    override fun doOnError(action: (Throwable) -> Unit): RxCompletableUseCaseSource {
        source = source.doOnError {
            action(it)
        }
        return this
    }

    override fun doOnComplete(action: () -> Unit): RxCompletableUseCaseSource {
        source = source.doOnComplete {
            action()
        }
        return this
    }

    /**
     * Runs once after completion, error or disposal.
     */
    override fun doFinally(action: () -> Unit): RxCompletableUseCaseSource {
        source = source.doFinally {
            action()
        }
        return this
    }

    /**
     * Blocks the current thread until the [Completable] source terminates.
     * If the source emits an error, it is thrown.
     */
    override fun blockingAwait() {
        // Makes its own subscription, so the hooks added so far run again.
        source.blockingAwait()
    }

    companion object {

        /**
         * Returns a [RxCompletableUseCaseSource] that completes successfully.
         *
         * @return the new [RxCompletableUseCaseSource].
         */
        fun complete() = RxCompletableUseCaseSource(Completable.complete())

        /**
         * Creates a [RxCompletableUseCaseSource] that emits the given [error].
         * @return the new [RxCompletableUseCaseSource].
         */
        fun error(error: Throwable) = RxCompletableUseCaseSource(Completable.error(error))

    }

}
