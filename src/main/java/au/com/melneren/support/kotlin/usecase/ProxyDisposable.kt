package au.com.melneren.support.kotlin.usecase

/**
 * A Disposable that has a property [Disposable] which has not been set yet. Useful for returning for a [Disposable] which will be initialized at a later point in time.
 */
class ProxyDisposable : Disposable {
    var disposable: Disposable? = null
    override val isDisposed: Boolean
        get() = disposable?.isDisposed ?: false

    /**
     * Does nothing while disposable is null, and isDisposed then stays false.
     */
    override fun dispose() {
        disposable?.dispose()
    }

}
