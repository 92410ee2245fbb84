package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.adapter.AnalyticsAdapter
import au.com.melneren.toyotalink.presentation.analytics.adapter.FirebaseAnalyticsAdapter
import au.com.melneren.toyotalink.presentation.analytics.adapter.MixpanelAnalyticsAdapter

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Builds one controller over two adapters, Mixpanel first, then Firebase. Each adapter does its
 * own untagged Context lookup, and the Mixpanel token is passed as this literal string. Every call
 * resolves Context and RemoteConfig anew.
 */
internal object AnalyticsControllerBinding : (NoArgSimpleBindingKodein<*>) -> AnalyticsController {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): AnalyticsController =
            AnalyticsController(adapters = listOf<AnalyticsAdapter>(MixpanelAnalyticsAdapter(
                    context = it.dkodein.Instance(TT(MixpanelAnalyticsAdapterContextRef()), null),
                    token = "YOUR_MIXPANEL_TOKEN",
                    remoteConfig = it.dkodein.Instance(TT(MixpanelAnalyticsAdapterRemoteConfigRef()), null)
            ), FirebaseAnalyticsAdapter(
                    context = it.dkodein.Instance(TT(FirebaseAnalyticsAdapterContextRef()), null)
            )))
}
