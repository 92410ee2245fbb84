package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.RemoteConfig

import org.kodein.di.TypeReference

/**
 * Type token for the RemoteConfig handed to MixpanelAnalyticsAdapter in Binding13.
 */
class MixpanelAnalyticsAdapterRemoteConfigRef : TypeReference<RemoteConfig>()
