/*
 * Base presenter that binds a View and tracks the disposables of running use cases, so they can be
 * cancelled when the presenter pauses or is destroyed. Each execute overload starts a use case
 * with an observer that removes its own disposable on a terminal event, logs errors, optionally
 * forwards them to the view and then calls the caller's callback. Each disposable is stored
 * wrapped with a tag built from the use case class, so it can be found per use case. Call
 * initialize before anything touches view, then resume and pause in turn, and destroy last.
 */
package au.com.melneren.support.kotlin.presenter

import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.CompletableUseCase
import au.com.melneren.support.kotlin.usecase.Disposable
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.UseCase
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.support.kotlin.usecase.observer.CompletableUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.ObservableUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.SingleUseCaseObserver
import au.com.melneren.support.kotlin.view.View

abstract class Presenter<T : View> {

    /**
     * Null by default, in which case errors are not logged.
     */
    protected open val loggingController: LoggingController? = null
    var isInitialized = false
        private set
    /**
     * Starts as true, so the presenter counts as paused until the first resume.
     */
    open var isPaused = true
        protected set
    /**
     * Being lateinit, reading it before initialize throws UninitializedPropertyAccessException, as
     * does showError.
     */
    lateinit var view: T
        protected set
    /**
     * When false, pause leaves every observer running.
     */
    protected open val removeObserversOnPause: Boolean = true

    /**
     * Holds every tracked disposable, persistent ones included; persistentObservers only marks
     * which of these entries to keep.
     */
    private val observers = mutableListOf<Disposable>()

    // Observers that survive unsubscribeObservers(false), e.g. on pause
    private val persistentObservers = mutableListOf<Disposable>()

    open fun initialize(view: T) {
        this.view = view
        isInitialized = true
    }

    open fun resume() {
        isPaused = false
        subscribeObservers()
    }

    open fun pause() {
        isPaused = true
        if (removeObserversOnPause) {
            unsubscribeObservers(false)
        }
    }

    open fun destroy() {
        isPaused = true
        unsubscribeObservers(true)
    }

    /**
     * Matches by tag, so any running instance of the same use case class counts, not just this
     * exact object.
     */
    protected fun <T> isObserving(useCase: UseCase<T>): Boolean {
        val tag = getTag(useCase)
        return observers.any { it is TaggedDisposable && it.tag == tag }
    }

    /**
     * Compares stored entries directly, so it finds disposables added through the public
     * addObserver but not the wrapped entries made by the tagged overload.
     */
    protected fun isObserving(disposable: Disposable?) = observers.contains(disposable)

    /**
     * Entries added here are never in persistentObservers, so the next unsubscribeObservers call
     * disposes them.
     */
    fun addObserver(disposable: Disposable) = observers.add(disposable)

    protected fun <T> addObserver(
        useCase: UseCase<T>,
        disposable: Disposable,
        persistentExecution: Boolean,
    ): Boolean {
        // The same wrapper instance goes into both lists, and unsubscribeObservers relies on that
        // when it checks persistentObservers.contains.
        val taggedDisposable = TaggedDisposable(getTag(useCase), disposable)
        val result = observers.add(taggedDisposable)
        if (persistentExecution) {
            persistentObservers.add(taggedDisposable)
        }
        return result
    }

    /**
     * With disposeNow false the work keeps running but is no longer tracked, so pause and destroy
     * will not cancel it.
     */
    protected fun <T> removeObservers(useCase: UseCase<T>, disposeNow: Boolean = true) {
        val tag = getTag(useCase)
        val removeObservers = observers.filter { it is TaggedDisposable && it.tag == tag }
        observers.removeAll(removeObservers)
        persistentObservers.removeAll(removeObservers)
        if (disposeNow) {
            removeObservers.forEach {
                it.dispose()
            }
        }
    }

    protected fun removeObserver(disposable: Disposable?, disposeNow: Boolean = true) {
        // Matches either the raw disposable or a TaggedDisposable wrapping it, so callers can pass
        // the value returned by the use case.
        observers.removeAll { it == disposable || it is TaggedDisposable && it.disposable == disposable }
        persistentObservers.removeAll { it == disposable || it is TaggedDisposable && it.disposable == disposable }
        if (disposeNow) {
            // Disposing the raw disposable has the same effect as disposing its wrapper, because
            // the wrapper only delegates.
            disposable?.dispose()
        }
    }

    /**
     * Clears leftover non-persistent observers so that overriding subclasses subscribe from a
     * clean list; resume calls this after setting isPaused to false.
     */
    open fun subscribeObservers() {
        unsubscribeObservers(false)
    }

    /**
     * With false, for example entries A (persistent) and B, B is disposed and dropped while A
     * stays tracked and running; with true both go.
     */
    open fun unsubscribeObservers(includePersistent: Boolean) {
        observers.removeAll {
            if (includePersistent || !persistentObservers.contains(it)) {
                it.dispose()
                true
            } else {
                false
            }
        }
    }

    /**
     * The observers below call view.showError directly with fullScreen set to false rather than
     * going through this method.
     */
    open fun showError(fullScreen: Boolean, error: Throwable) {
        view.showError(fullScreen, error)
    }

    protected fun <P : UseCaseParameters, T : Any> execute(
        usecase: ObservableUseCase<P, T>,
        parameters: P? = null,
        showError: Boolean = false,
        oneShot: Boolean = false,
        persistentExecution: Boolean = false,
        callback: (T) -> Unit,
    ) {
        // Declared before the call so the anonymous observer can refer to the disposable that
        // execute returns.
        var disposable: Disposable? = null
        disposable = usecase.execute(
            parameters,
            object : ObservableUseCaseObserver<T>() {

                override fun onError(error: Throwable) {
                    removeObserver(disposable)
                    loggingController?.e(this@Presenter, error)
                    if (showError) {
                        view.showError(false, error)
                    }
                }

                override fun onNext(result: T) {
                    // In one-shot mode tracking ends before the first result reaches the callback;
                    // later emissions are still delivered unless the use case stops them.
                    if (oneShot) {
                        removeObserver(disposable)
                    }
                    callback(result)
                }

                // Completion only stops tracking; callback is never invoked for it.
                override fun onComplete() {
                    removeObserver(disposable)
                }
            },
        )
        addObserver(usecase, disposable, persistentExecution)
    }

    protected fun <P : UseCaseParameters, T : Any> execute(
        usecase: SingleUseCase<P, T>,
        parameters: P? = null,
        showError: Boolean = false,
        persistentExecution: Boolean = false,
        callback: (T) -> Unit,
    ) {
        // Unlike the observable overload there is no oneShot, since a single result ends the
        // observation anyway.
        var disposable: Disposable? = null
        disposable = usecase.execute(
            parameters,
            object : SingleUseCaseObserver<T>() {

                override fun onError(error: Throwable) {
                    removeObserver(disposable)
                    loggingController?.e(this@Presenter, error)
                    if (showError) {
                        view.showError(false, error)
                    }
                }

                override fun onResult(result: T) {
                    removeObserver(disposable)
                    callback(result)
                }
            },
        )
        addObserver(usecase, disposable, persistentExecution)
    }

    /**
     * Kotlin picks this overload from the callback's two-parameter type, so a call passing a
     * one-argument lambda goes to the overload above.
     */
    protected fun <P : UseCaseParameters, T : Any> execute(
        usecase: SingleUseCase<P, T>,
        parameters: P? = null,
        showError: Boolean = false,
        persistentExecution: Boolean = false,
        callback: (T?, Throwable?) -> Unit,
    ) {
        var disposable: Disposable? = null
        disposable = usecase.execute(
            parameters,
            object : SingleUseCaseObserver<T>() {

                override fun onError(error: Throwable) {
                    removeObserver(disposable)
                    loggingController?.e(this@Presenter, error)
                    // The callback runs before the view shows the error, the reverse of
                    // executeReturnError.
                    callback(null, error)
                    if (showError) {
                        view.showError(false, error)
                    }
                }

                override fun onResult(result: T) {
                    removeObserver(disposable)
                    callback(result, null)
                }
            },
        )
        addObserver(usecase, disposable, persistentExecution)
    }

    protected fun <P : UseCaseParameters> execute(
        usecase: CompletableUseCase<P>,
        parameters: P? = null,
        showError: Boolean = false,
        persistentExecution: Boolean = false,
        callback: (() -> Unit)? = null,
    ) {
        var disposable: Disposable? = null
        disposable = usecase.execute(
            parameters,
            object : CompletableUseCaseObserver() {

                override fun onError(error: Throwable) {
                    removeObserver(disposable)
                    loggingController?.e(this@Presenter, error)
                    if (showError) {
                        view.showError(false, error)
                    }
                }

                override fun onComplete() {
                    removeObserver(disposable)
                    callback?.invoke()
                }
            },
        )
        addObserver(usecase, disposable, persistentExecution)
    }

    /**
     * The callback gets null on completion and the error otherwise, so callers can react to both
     * outcomes.
     */
    protected fun <P : UseCaseParameters> executeReturnError(
        usecase: CompletableUseCase<P>,
        parameters: P? = null,
        showError: Boolean = false,
        persistentExecution: Boolean = false,
        callback: ((Throwable?) -> Unit)? = null,
    ) {
        var disposable: Disposable? = null
        disposable = usecase.execute(
            parameters,
            object : CompletableUseCaseObserver() {

                override fun onError(error: Throwable) {
                    removeObserver(disposable)
                    loggingController?.e(this@Presenter, error)
                    if (showError) {
                        view.showError(false, error)
                    }
                    callback?.invoke(error)
                }

                override fun onComplete() {
                    removeObserver(disposable)
                    callback?.invoke(null)
                }
            },
        )
        addObserver(usecase, disposable, persistentExecution)
    }

    /**
     * simpleName is null for anonymous classes, so those fall back to toString, which gives each
     * instance its own tag; every instance of a named class shares one tag.
     */
    private fun <T> getTag(useCase: UseCase<T>) = useCase::class.simpleName ?: useCase.toString()

    // Wraps a disposable with the tag of the use case that created it
    private class TaggedDisposable(
        val tag: String,
        val disposable: Disposable,
    ) : Disposable {
        override val isDisposed get() = disposable.isDisposed
        override fun dispose() = disposable.dispose()
    }
}
