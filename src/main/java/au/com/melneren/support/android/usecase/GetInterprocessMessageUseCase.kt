/*
 * Exposes received interprocess message ids as an observable use case, with optional filtering.
 * When the parameters hold a non-empty filter list, only ids in that list are emitted. When the
 * parameters are null or the list is empty, every id is emitted.
 */
package au.com.melneren.support.android.usecase

import au.com.melneren.support.android.receiver.InterprocessMessageReceiver
import au.com.melneren.support.kotlin.extension.toUseCaseSource
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.RxObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import io.reactivex.Observable

class GetInterprocessMessageUseCase constructor (
    executionConfiguration: ExecutionConfiguration,
    private val interprocessMessageReceiver: InterprocessMessageReceiver
) : ObservableUseCase<GetInterprocessMessageUseCase.Parameters, String>(executionConfiguration) {

    override fun getSource(parameters: Parameters?): RxObservableUseCaseSource<String> {
        // Example: with filter ["a", "b"], the id "a" is emitted and "UNKNOWN" is dropped.
        val source: Observable<String> = if (parameters != null && !parameters.filter.isEmpty()) interprocessMessageReceiver.observable
            .filter { parameters.filter.contains(it) }
        else interprocessMessageReceiver.observable
        return source.toUseCaseSource()
    }

    /**
     * An empty list turns filtering off rather than blocking every id.
     */
    data class Parameters constructor (
        val filter: List<String>
    ) : UseCaseParameters()
}
