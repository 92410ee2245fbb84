package au.com.melneren.support.kotlin.usecase

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.usecase.observer.ObservableUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.ParameterizedMappedObservableUseCaseObserver

/**
 * Defines a UseCase for producing a result of type T.
 */
abstract class ObservableUseCase<P : UseCaseParameters, T : Any>(private val executionConfiguration: ExecutionConfiguration) :
    UseCase<T> {

    /**
     * Convenience execution method, handling the onNext/onError/onComplete actions.
     */
    fun execute(parameters: P? = null, observer: ObservableUseCaseObserver<T>): Disposable {
        parameters?.freeze()
        // For a mapped observer, the source is passed through observer.map, so the emitted values
        // are no longer of type T.
        return getSource(parameters)
            .run { if (observer is ParameterizedMappedObservableUseCaseObserver<*, *, *>) map { observer.map(it) } else this }
            .execute(executionConfiguration, { error -> observer.onError(error) }, { result ->
                if (observer is ParameterizedMappedObservableUseCaseObserver<*, *, *>) {
                    // The cast only changes the static type. The result is already the mapped
                    // value from map above, and it is handed on without checking.
                    @Suppress("UNCHECKED_CAST")
                    (observer as ParameterizedMappedObservableUseCaseObserver<*, *, *>).onNextMappedForcedCast(result)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    observer.onNext(result as T)
                }
            }, { observer.onComplete() })
    }

    /**
     * Generates the source to return. Uses should reduce calling this to a minimum and allow the execute method to handle the execution.
     */
    abstract fun getSource(parameters: P? = null): ObservableUseCaseSource<T>

}
