package au.com.melneren.toyotalink.presentation.data.injection

import android.content.Context

import org.kodein.di.TypeReference

/**
 * Type token for the Context handed to MixpanelAnalyticsAdapter in Binding13.
 */
class MixpanelAnalyticsAdapterContextRef : TypeReference<Context>()
