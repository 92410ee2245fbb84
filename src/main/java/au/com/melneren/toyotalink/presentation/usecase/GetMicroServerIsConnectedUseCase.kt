/*
 * Publishes the micro server's connection state as a Boolean observable use case, reading nothing
 * from its parameters and running under the supplied execution configuration.
 */
package au.com.melneren.toyotalink.presentation.usecase

import au.com.melneren.support.kotlin.extension.toUseCaseSource
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.RxObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.presentation.microserver.MicroServerController

class GetMicroServerIsConnectedUseCase constructor(executionConfiguration: ExecutionConfiguration,
                                                   private val microServerController: MicroServerController)
    : ObservableUseCase<UseCaseParameters, Boolean>(executionConfiguration) {

    /**
     * Parameters are ignored; the controller's connection subject is adapted into a use case
     * source, so subscribers see whatever Boolean values that subject emits.
     */
    override fun getSource(parameters: UseCaseParameters?): RxObservableUseCaseSource<Boolean> = microServerController.isConnectedSubject().toUseCaseSource()
}
