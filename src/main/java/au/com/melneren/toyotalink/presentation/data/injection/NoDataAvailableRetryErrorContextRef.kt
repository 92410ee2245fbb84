package au.com.melneren.toyotalink.presentation.data.injection

import android.content.Context

import org.kodein.di.TypeReference

/**
 * Type token for the Context passed to NoDataAvailableError in Binding16.
 */
class NoDataAvailableRetryErrorContextRef : TypeReference<Context>()
