/*
 * ObserverDataRouter whose data check turns data that fails a caller-supplied availability test
 * into a NoDataException.
 */
package au.com.melneren.toyotalink.presentation.data.exception

import au.com.melneren.support.kotlin.data.exception.NoDataException
import au.com.melneren.support.kotlin.presenter.ObserverDataRouter
import au.com.melneren.support.kotlin.usecase.Disposable
import au.com.melneren.support.kotlin.view.DataView
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware

class NoDataAvailableObserverDataRouter<D>(override val kodein: Kodein, view: DataView<D>, useCase: Disposable,
                                           removeObserver: ((Disposable) -> Unit),
                                           dataAvailableCheck: (D) -> Boolean) : ObserverDataRouter<D>(view, useCase, removeObserver, {
    /**
     * Null means the data is usable. For example, an isNotEmpty check on an empty list yields
     * NoDataException, which DisplayErrorFactory maps to the no-data error.
     */
    if (dataAvailableCheck(it)) null else NoDataException()
}), KodeinAware
