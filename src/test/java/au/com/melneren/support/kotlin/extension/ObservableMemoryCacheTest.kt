package au.com.melneren.support.kotlin.extension

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test

class ObservableMemoryCacheTest {

    @Test
    fun cachedValuesAreServedUntilTheyExpire() {
        var calls = 0
        val source = Observable.fromCallable { ++calls }
        val single = Single.fromCallable { ++calls }
        ObservableMemoryCache.instance.clear()

        assertEquals(1, source.cacheFor("observable", 100).blockingFirst())
        assertEquals(1, source.cacheFor("observable", 100).blockingFirst())
        assertEquals(2, single.cacheFor("single", 100).blockingGet())
        assertEquals(2, single.cacheFor("single", 100).blockingGet())

        Thread.sleep(150)
        assertEquals(3, source.cacheFor("observable", 100).blockingFirst())
    }

    @Test
    fun aCallerJoiningAPendingRequestGetsItsValue() {
        val source = PublishSubject.create<Int>()
        ObservableMemoryCache.instance.clear()

        source.cacheFor("pending", 100).test()
        source.onNext(1)
        source.cacheFor("pending", 100).test().assertValue(1)
    }
}
