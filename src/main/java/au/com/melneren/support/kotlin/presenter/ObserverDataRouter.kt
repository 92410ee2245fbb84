/*
 * Routes a use case's results to a DataView and tracks whether any valid data or any response has
 * arrived. onNext renders results that pass the optional verifyData check and shows an error for
 * the rest. onError and onComplete both pass the use case to removeObserver. Loading and error
 * calls tell the view whether there is still no content, and reset clears both flags for reuse.
 */
package au.com.melneren.support.kotlin.presenter

import au.com.melneren.support.kotlin.usecase.Disposable
import au.com.melneren.support.kotlin.usecase.observer.ObservableUseCaseObserver
import au.com.melneren.support.kotlin.view.DataView

open class ObserverDataRouter<D>(private val view: DataView<D>,
                      private val useCase: Disposable,
                      private val removeObserver: (Disposable) -> Unit,
                      private val verifyData: ((D) -> Throwable?)? = null) : ObservableUseCaseObserver<D>() {

    var hasReceivedData = false
        private set

    var hasReceivedResponse = false
        private set

    /**
     * Passes true only until the first valid result has been rendered.
     */
    fun showLoading() = view.showLoading(hasReceivedData.not())

    fun reset() {
        hasReceivedData = false
        hasReceivedResponse = false
    }

    override fun onError(error: Throwable) {
        hasReceivedResponse = true
        removeObserver(useCase)
        view.showError(hasReceivedData.not(), error)
    }

    override fun onNext(result: D) {
        hasReceivedResponse = true

        // A null result means the data is accepted; a non-null Throwable rejects it and leaves
        // hasReceivedData unchanged.
        val e: Throwable? = verifyData?.invoke(result)
        if(e == null) {
            hasReceivedData = true
            view.render(result)
            view.showContent()
            view.showLoading(false)
        } else {
            view.showError(hasReceivedData.not(), e)
        }
    }

    override fun onComplete() {
        removeObserver(useCase)

        if (hasReceivedData && hasReceivedResponse)
            view.showContent()
    }
}
