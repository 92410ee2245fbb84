/*
 * Base for readers that push values into an RxJava ObservableEmitter from execute().
 */
package au.com.melneren.toyotalink.repository.reader

import io.reactivex.ObservableEmitter

abstract class ObservableReader<T>(
    protected val emitter: ObservableEmitter<T>
) {
    abstract fun execute()
}
