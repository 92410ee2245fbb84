/*
 * Parses head-unit analytics XML from an InputSource into HeadUnitAnalyticsEvents by converting
 * the XML to JSON text and decoding that with the shared JSON serializer.
 */
package au.com.melneren.toyotalink.domain.data.mapper

import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.support.kotlin.data.serialization.InputSource
import au.com.melneren.support.kotlin.data.serialization.JsonSerializer
import au.com.melneren.support.kotlin.data.serialization.KotlinNativeXmlReader
import au.com.melneren.support.kotlin.data.serialization.XmlToJsonConverter
import au.com.melneren.toyotalink.domain.data.model.analytics.HeadUnitAnalyticsEvents

class HeadUnitAnalyticsEventsDataMapper : DataMapper<InputSource, HeadUnitAnalyticsEvents>() {

    override fun map(source: InputSource): HeadUnitAnalyticsEvents {
        val xml = KotlinNativeXmlReader(source)
        // Decoding reuses the model's JSON serializer; conversion or decoding failures are not
        // caught here and reach the caller.
        return JsonSerializer.get().decodeFromString(
            HeadUnitAnalyticsEvents.serializer(),
            XmlToJsonConverter.convert(xml)
        )
    }
}
