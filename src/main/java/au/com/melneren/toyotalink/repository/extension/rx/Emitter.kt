package au.com.melneren.toyotalink.repository.extension.rx

import io.reactivex.ObservableEmitter
import io.reactivex.SingleEmitter

/**
 * Emit the value if the emitter has not been disposed.
 *
 * @return True if emitted.
 */
fun <T> SingleEmitter<T>.tryOnSuccess(
    value: T
): Boolean {
    return if (!this.isDisposed) {
        // After onSuccess the emitter counts as disposed, so a second call returns false.
        this.onSuccess(value)
        true
    } else {
        false
    }
}

/**
 * Emit the value if the emitter has not been disposed.
 *
 * @return True if emitted.
 */
fun <T> ObservableEmitter<T>.tryOnNext(
    value: T
): Boolean {
    return if (!this.isDisposed) {
        this.onNext(value)
        true
    } else {
        false
    }
}

/**
 * Issue the completed event if the emitter has not been disposed.
 *
 * @return True if emitted.
 */
fun <T> ObservableEmitter<T>.tryOnComplete(): Boolean {
    return if (!this.isDisposed) {
        // After onComplete the emitter counts as disposed, so later calls return false.
        this.onComplete()
        true
    } else {
        false
    }
}
