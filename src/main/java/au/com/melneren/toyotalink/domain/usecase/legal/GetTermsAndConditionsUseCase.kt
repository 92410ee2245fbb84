/*
 * Returns terms and conditions, answering from a copy kept in settings when one exists and no
 * refresh is forced. Otherwise it fetches from the legal repository, writes the fetched value back
 * to settings under a fixed key, and wraps the fetch in a named in-memory cache, so later calls
 * normally hit settings first.
 */
package au.com.melneren.toyotalink.domain.usecase.legal

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.legal.TermsAndConditions
import au.com.melneren.toyotalink.domain.repository.LegalRepository
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore

/**
 * Get Terms and Conditions
 */
class GetTermsAndConditionsUseCase(
    executionConfiguration: ExecutionConfiguration,
    private val repository: LegalRepository,
    private val settings: SimpleDataStore,
    private val loggingController: LoggingController
) : SingleUseCase<GetTermsAndConditionsUseCase.Parameters, TermsAndConditions>(executionConfiguration) {

    companion object {
        private const val TERMS_AND_CONDITIONS: String = "TERMS_AND_CONDITIONS"
    }

    override fun getSource(parameters: Parameters?): SingleUseCaseSource<TermsAndConditions> {
        // Null parameters count as no forced refresh, so settings are still read.
        val readFromSettings = if (parameters?.forceRefresh != true) {
            settings.getSerializable(TERMS_AND_CONDITIONS, TermsAndConditions.serializer())
        } else {
            null
        }
        // A forced refresh and a missing settings entry both lead to the repository.
        return if (readFromSettings == null) {
            loggingController.i(this, "Did not read from settings")
            getUseCaseSingleFromRepository()
        } else {
            loggingController.i(this, "Read from settings")
            SingleUseCaseSource.just(readFromSettings)
        }
    }

    private fun getUseCaseSingleFromRepository(): SingleUseCaseSource<TermsAndConditions> {
        // Cached in memory for five minutes
        return repository.getTermsAndConditions().map { termsAndConditions ->
            settings.put(TERMS_AND_CONDITIONS, termsAndConditions, TermsAndConditions.serializer())
            // Settings are updated only from values the repository emits, so a failed fetch leaves
            // the stored copy unchanged.
            termsAndConditions
        }.freeze().cacheFor("GetTermsAndConditionsUseCase", 300000L)
    }

    /**
     * True bypasses the settings copy.
     */
    data class Parameters(val forceRefresh: Boolean) : UseCaseParameters()
}
