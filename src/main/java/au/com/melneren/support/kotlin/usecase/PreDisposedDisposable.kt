package au.com.melneren.support.kotlin.usecase

/**
 * A simple Disposable which is pre-disposed. Used in context where a Disposable is required, but none is to be returned as a result of it.
 */
class PreDisposedDisposable : Disposable {
    private val disposed = true
    override val isDisposed: Boolean
        get() = disposed

    /**
     * Deliberately does nothing. isDisposed is always true, so repeated calls are harmless.
     */
    override fun dispose() {
        //This is already disposed, therefore don't do anything here.
    }

}
