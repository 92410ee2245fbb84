package au.com.melneren.support.kotlin.usecase

import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.extension.toUseCaseSource
import au.com.melneren.support.kotlin.usecase.observer.CompletableUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.DefaultObservableUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.DefaultSingleUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.MappedObservableUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.MappedSingleUseCaseObserver
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UseCaseTest {

    private class Numbers(private val source: Observable<Int>) : ObservableUseCase<UseCaseParameters, Int>(RxExecutionConfiguration.test) {
        override fun getSource(parameters: UseCaseParameters?) = source.toUseCaseSource()
    }

    private class One(private val source: Single<Int>) : SingleUseCase<UseCaseParameters, Int>(RxExecutionConfiguration.test) {
        override fun getSource(parameters: UseCaseParameters?) = source.toUseCaseSource()
    }

    private class Done(private val source: Completable) : CompletableUseCase<UseCaseParameters>(RxExecutionConfiguration.test) {
        override fun getSource(parameters: UseCaseParameters?) = source.toUseCaseSource()
    }

    private val toText = object : DataMapper<Int, String>() {
        override fun map(source: Int) = "#$source"
    }

    private class Recorder<T> : DefaultObservableUseCaseObserver<T>() {
        val events = mutableListOf<Any?>()
        override fun onNext(result: T) { events.add(result) }
        override fun onComplete() { events.add("complete") }
        override fun onError(error: Throwable) { events.add(error) }
    }

    @Test
    fun observableUseCaseDeliversValuesThenCompletesOrFails() {
        val values = Recorder<Int>()
        Numbers(Observable.just(1, 2)).execute(observer = values)
        assertEquals(listOf(1, 2, "complete"), values.events)

        val error = IllegalStateException("no data")
        val failed = Recorder<Int>()
        Numbers(Observable.error(error)).execute(observer = failed)
        assertEquals(listOf<Any?>(error), failed.events)
    }

    @Test
    fun mappedObserversReceiveMappedResults() {
        val mapped = mutableListOf<String>()
        Numbers(Observable.just(1, 2)).execute(observer = object : MappedObservableUseCaseObserver<Int, String>() {
            override val mapper: ParameterizedDataMapper<Int, String, ParameterizedDataMapper.Parameters<Unit>> = toText
            override fun onNextMapped(result: String) { mapped.add(result) }
            override fun onComplete() {}
            override fun onError(error: Throwable) {}
        })
        One(Single.just(3)).execute(observer = object : MappedSingleUseCaseObserver<Int, String>() {
            override val mapper: ParameterizedDataMapper<Int, String, ParameterizedDataMapper.Parameters<Unit>> = toText
            override fun onResultMapped(result: String) { mapped.add(result) }
            override fun onError(error: Throwable) {}
        })
        assertEquals(listOf("#1", "#2", "#3"), mapped)
    }

    @Test
    fun singleAndCompletableUseCasesReportResultOrError() {
        val events = mutableListOf<Any>()
        val single = object : DefaultSingleUseCaseObserver<Int>() {
            override fun onResult(result: Int) { events.add(result) }
            override fun onError(error: Throwable) { events.add(error.message!!) }
        }
        One(Single.just(5)).execute(observer = single)
        One(Single.error(RuntimeException("single failed"))).execute(observer = single)

        val completable = object : CompletableUseCaseObserver() {
            override fun onComplete() { events.add("complete") }
            override fun onError(error: Throwable) { events.add(error.message!!) }
        }
        Done(Completable.complete()).execute(observer = completable)
        Done(Completable.error(RuntimeException("completable failed"))).execute(observer = completable)

        assertEquals(listOf(5, "single failed", "complete", "completable failed"), events)
    }

    @Test
    fun disposingStopsDeliveryAndUnsubscribesTheSource() {
        val subject = PublishSubject.create<Int>()
        val values = Recorder<Int>()
        val disposable = Numbers(subject).execute(observer = values)
        subject.onNext(1)

        disposable.dispose()
        subject.onNext(2)

        assertTrue(disposable.isDisposed)
        assertFalse(subject.hasObservers())
        assertEquals(listOf<Any?>(1), values.events)
    }
}
