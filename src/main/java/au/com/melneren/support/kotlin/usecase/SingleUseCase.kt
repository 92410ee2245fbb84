/*
 * Runs a single-result use case: a subclass builds the SingleUseCaseSource in getSource, and
 * execute runs it with the stored ExecutionConfiguration, sending the error or result to the
 * observer. execute first calls freeze on non-null parameters, then builds the source. If the
 * observer is a ParameterizedMappedSingleUseCaseObserver, it adds a map step so results arrive
 * already converted.
 */
package au.com.melneren.support.kotlin.usecase

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.usecase.observer.ParameterizedMappedSingleUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.SingleUseCaseObserver

/**
 * Single use case operation that returns a single result.
 *
 */
abstract class SingleUseCase<P : UseCaseParameters, T : Any> constructor(
    private val executionConfiguration: ExecutionConfiguration
) : UseCase<T> {

    fun execute(
        parameters: P? = null,
        observer: SingleUseCaseObserver<T>
    ): Disposable {
        parameters?.freeze()

        val source = if (observer is ParameterizedMappedSingleUseCaseObserver<*, *, *>) {
            @Suppress("UnnecessaryVariable")
            val mappedObserver = observer
            // Results from this source are the observer's mapped values, not T, so the result
            // callback below must branch the same way.
            getSource(parameters).map { mappedObserver.map(it) }
        } else {
            getSource(parameters)
        }

        return source.execute(
            executionConfiguration = executionConfiguration,
            onError = { error ->
                observer.onError(error = error)
            },
            onResult = { result ->
                if (observer is ParameterizedMappedSingleUseCaseObserver<*, *, *>) {
                    // This branch receives the values produced by the map step above.
                    observer.onResultMappedForcedCast(result)
                } else {
                    // Unchecked, but only plain observers reach here, and their source was not
                    // mapped, so the value is a T.
                    @Suppress("UNCHECKED_CAST")
                    observer.onResult(result = result as T)
                }
            }
        )
    }

    abstract fun getSource(parameters: P? = null): SingleUseCaseSource<T>
}
