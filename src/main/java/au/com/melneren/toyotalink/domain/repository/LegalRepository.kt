/*
 * Supplies the terms and conditions as a SingleUseCaseSource, the only legal operation declared.
 */
package au.com.melneren.toyotalink.domain.repository

import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.toyotalink.domain.data.model.legal.TermsAndConditions

interface LegalRepository {
    fun getTermsAndConditions(): SingleUseCaseSource<TermsAndConditions>
}
