/*
 * Ties a presenter to an Android lifecycle. initializeWithLifecycle initializes the presenter with
 * its view; when that view is a LifecycleOwner, it creates a binder that registers itself as an
 * observer. The binder then forwards resume, pause and destroy events to the presenter, and on
 * destroy it removes itself so later events are not forwarded.
 */
package au.com.melneren.support.android.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.support.kotlin.view.View

class PresenterLifecycleBinder<T: View> (
    private val presenter: Presenter<T>,
    private val lifecycle: Lifecycle) : LifecycleObserver {

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        presenter.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause() {
        presenter.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        presenter.destroy()
        lifecycle.removeObserver(this)
    }
}

fun <T: View> Presenter<T>.initializeWithLifecycle(view: T) {

    initialize(view)

    // A view that is not a LifecycleOwner only gets initialize, and no lifecycle calls are
    // forwarded for it.
    val owner = view as? LifecycleOwner
    if (owner != null) {
        PresenterLifecycleBinder(this, owner.lifecycle)
    }
}
