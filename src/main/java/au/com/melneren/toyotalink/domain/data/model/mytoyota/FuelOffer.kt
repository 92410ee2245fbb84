/*
 * Models a fuel offer with its code, terms and expiry, shown through two summaries.
 */
package au.com.melneren.toyotalink.domain.data.model.mytoyota

import au.com.melneren.support.kotlin.time.DateTime

data class FuelOffer(
    val id: String,
    val terms: String,
    val expiryDate: DateTime,
    val code: String,
    val summary: Summary,
    val detailedSummary: Summary
) {
    /**
     * Used for both summary and detailedSummary.
     */
    data class Summary(
        val title: String,
        val description: String,
        val imageUrl: String,
        val buttonText: String
    )
}
