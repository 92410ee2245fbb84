/*
 * Exposes the parked-location-updated signal from ParkedLocationPresenter as a Boolean observable
 * use case, so consumers can react to parked location changes under the supplied execution
 * configuration.
 */
package au.com.melneren.toyotalink.presentation.usecase

import au.com.melneren.support.kotlin.extension.toUseCaseSource
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.RxObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationPresenter

class OnParkedLocationUpdatedUseCase constructor(executionConfiguration: ExecutionConfiguration,
                                                 private val parkedLocationPresenter: ParkedLocationPresenter)
    : ObservableUseCase<UseCaseParameters, Boolean>(executionConfiguration) {

    /**
     * Parameters are ignored; each call adapts the presenter's onParkedLocationUpdatedSubject into
     * a use case source, so subscribers receive whatever Boolean values it emits.
     */
    override fun getSource(parameters: UseCaseParameters?): RxObservableUseCaseSource<Boolean> =
        parkedLocationPresenter.onParkedLocationUpdatedSubject.toUseCaseSource()
}
