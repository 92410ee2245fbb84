package au.com.melneren.support.kotlin.usecase

/**
 * Exposes an RxJava [io.reactivex.disposables.Disposable] as a use-case [Disposable].
 */
class RxDisposableWrapper(private val disposable: io.reactivex.disposables.Disposable) : Disposable {

    override val isDisposed: Boolean
        get() = disposable.isDisposed

    override fun dispose() = disposable.dispose()
}
