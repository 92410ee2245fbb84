package au.com.melneren.toyotalink.presentation.usecase

import au.com.melneren.support.kotlin.extension.toUseCaseSource
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.RxExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.RxObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.RxSingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

class ObservableMemoryCacheTest {

    init {
        ObservableUseCaseSource.setInstantiateActions(object : ObservableUseCaseSource.InstantiateActions {
            override fun <T : Any> just(value: T) = RxObservableUseCaseSource.just(value)
            override fun <T : Any> error(error: Throwable) = RxObservableUseCaseSource.error<T>(error)
        })
        SingleUseCaseSource.setInstantiateActions(object : SingleUseCaseSource.InstantiateActions {
            override fun <T : Any> just(value: T) = RxSingleUseCaseSource.just(value)
            override fun <T : Any> error(error: Throwable) = RxSingleUseCaseSource.error<T>(error)
        })
    }

    private fun <T : Any> ObservableUseCaseSource<T>.first(): T {
        var first: T? = null
        execute(RxExecutionConfiguration.test, { throw it }, { if (first == null) first = it }, {})
        return first!!
    }

    private fun <T : Any> SingleUseCaseSource<T>.result(): T {
        var result: T? = null
        execute(RxExecutionConfiguration.test, { throw it }, { result = it })
        return result!!
    }

    @Test
    fun useCaseSourcesAreServedFromTheCacheUntilTheyExpireOrTheirDataChanges() {
        var calls = 0
        ObservableMemoryCache.instance.clear()
        fun observable() = Observable.fromCallable { ++calls }.toUseCaseSource()
        fun single() = Single.fromCallable { ++calls }.toUseCaseSource()

        assertEquals(1, observable().cacheFor("places", 100).first())
        assertEquals(1, observable().cacheFor("places", 100).first())
        // A changed identifier refetches once the entry is older than 0 ms
        Thread.sleep(2)
        assertEquals(2, observable().cacheFor("places", 100, mutableDataIdentifier = 7).first())
        assertEquals(3, single().cacheFor("terms", 100).result())
        assertEquals(3, single().cacheFor("terms", 100).result())

        Thread.sleep(150)
        assertEquals(4, single().cacheFor("terms", 100).result())
    }
}
