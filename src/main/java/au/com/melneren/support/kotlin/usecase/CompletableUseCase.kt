package au.com.melneren.support.kotlin.usecase

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.usecase.observer.CompletableUseCaseObserver

/**
 * Defines a UseCase which will have a simple complete/error response from its source.
 */
abstract class CompletableUseCase<P : UseCaseParameters>(private val executionConfiguration: ExecutionConfiguration) :
    UseCase<Any> {

    /**
     * Convenience execution method, handling the onError/onComplete actions.
     */
    fun execute(parameters: P? = null, observer: CompletableUseCaseObserver) = getSource(parameters?.freeze())
        .execute(executionConfiguration, { error -> observer.onError(error) }, { observer.onComplete() })

    /**
     * Generates the source to return. Uses should reduce calling this to a minimum and allow the execute method to handle the execution.
     */
    abstract fun getSource(parameters: P? = null): CompletableUseCaseSource

}
