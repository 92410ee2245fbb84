package au.com.melneren.toyotalink.presentation.data.injection

import android.content.Context

import org.kodein.di.TypeReference

/**
 * Same Context type as Instance1, so both lookups hit the same untagged binding.
 */
class FirebaseAnalyticsAdapterContextRef : TypeReference<Context>()
