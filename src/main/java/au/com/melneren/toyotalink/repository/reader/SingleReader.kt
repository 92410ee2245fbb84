/*
 * Base for readers that deliver one result through an RxJava SingleEmitter from execute().
 */
package au.com.melneren.toyotalink.repository.reader

import io.reactivex.SingleEmitter

abstract class SingleReader<T>(
    protected val emitter: SingleEmitter<T>
) {
    abstract fun execute()
}
