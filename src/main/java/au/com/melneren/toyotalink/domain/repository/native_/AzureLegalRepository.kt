/*
 * Fetches the brand's terms and conditions JSON from a file store and exposes it as a
 * single-result use-case source. The injected launcher starts the request in a coroutine.
 * HttpClientHelper delivers the parsed result to the source's callback. A map step then replaces
 * the body with its decoded form.
 */
package au.com.melneren.toyotalink.domain.repository.native_

import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import au.com.melneren.support.kotlin.data.HttpClientHelper
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.toyotalink.domain.data.model.legal.TermsAndConditions
import au.com.melneren.toyotalink.domain.repository.LegalRepository
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.invoke
import io.ktor.http.decodeURLPart
import io.ktor.http.takeFrom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class AzureLegalRepository(
    private val coroutineLauncher: CoroutineLauncher,
    internal val fileStoreBaseUrl: String,
    internal val brand: String
) : LegalRepository {

    private fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job =
        coroutineLauncher.launchCoroutine(block)

    override fun getTermsAndConditions(): SingleUseCaseSource<TermsAndConditions> =
        UseCaseSourceFactory.createSingleUseCaseSource<TermsAndConditions> { callback ->
            launchCoroutine {
                val builder = HttpRequestBuilder {
                    // The path is joined by plain concatenation, so fileStoreBaseUrl must end in a
                    // slash: base "files/" and brand "ABC" give
                    // "files/terms-conditions/terms-conditions-abc.json".
                    takeFrom(fileStoreBaseUrl + "terms-conditions/terms-conditions-" + brand.toLowerCase() + ".json")
                }
                HttpClientHelper.get<TermsAndConditions>(builder, callback)
            }
        }.map { result ->
            // The body arrives URL-encoded; decode it before use.
            result.copy(body = result.body.decodeURLPart())
        }
}
