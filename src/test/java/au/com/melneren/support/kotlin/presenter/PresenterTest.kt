package au.com.melneren.support.kotlin.presenter

import au.com.melneren.support.kotlin.extension.toUseCaseSource
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.RxExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.support.kotlin.view.View
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PresenterTest {

    private class Updates(val subject: PublishSubject<String>) :
        ObservableUseCase<UseCaseParameters, String>(RxExecutionConfiguration.test) {
        override fun getSource(parameters: UseCaseParameters?) = subject.toUseCaseSource()
    }

    private class RecordingView : View {
        val errors = mutableListOf<Throwable>()
        override fun showContent() {}
        override fun showError(fullScreen: Boolean, error: Throwable) { errors.add(error) }
        override fun showLoading(fullScreen: Boolean) {}
    }

    private class UpdatesPresenter : Presenter<RecordingView>() {
        val updates = Updates(PublishSubject.create())
        val persistentUpdates = Updates(PublishSubject.create())
        val received = mutableListOf<String>()

        override fun subscribeObservers() {
            super.subscribeObservers()
            execute(updates, showError = true) { received.add(it) }
        }

        fun watchPersistently() = execute(persistentUpdates, persistentExecution = true) { received.add(it) }
        fun watchOnce() = execute(updates, oneShot = true) { received.add(it) }
    }

    private val screen = RecordingView()
    private val presenter = UpdatesPresenter().apply { initialize(screen) }

    @Test
    fun resumeSubscribesAndPauseUnsubscribesAllButPersistentObservers() {
        assertTrue(presenter.isPaused)
        presenter.resume()
        presenter.watchPersistently()
        presenter.updates.subject.onNext("a")
        assertFalse(presenter.isPaused)

        presenter.pause()
        presenter.updates.subject.onNext("lost")
        presenter.persistentUpdates.subject.onNext("kept")
        assertTrue(presenter.isPaused)
        assertFalse(presenter.updates.subject.hasObservers())

        presenter.destroy()
        assertFalse(presenter.persistentUpdates.subject.hasObservers())
        assertEquals(listOf("a", "kept"), presenter.received)
    }

    @Test
    fun resumingAgainReplacesTheObserversInsteadOfDoublingThem() {
        presenter.resume()
        presenter.resume()
        presenter.updates.subject.onNext("once")
        assertEquals(listOf("once"), presenter.received)
    }

    @Test
    fun errorsReachTheViewAndOneShotObserversStopAfterTheFirstValue() {
        presenter.resume()
        val error = IllegalStateException("offline")
        presenter.updates.subject.onError(error)
        assertEquals(listOf<Throwable>(error), screen.errors)

        val once = UpdatesPresenter().apply { initialize(screen) }
        once.watchOnce()
        once.updates.subject.onNext("first")
        once.updates.subject.onNext("second")
        assertEquals(listOf("first"), once.received)
    }
}
