package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.microserver.CalendarPrefetchHelper

import org.kodein.di.TypeReference

/**
 * Subclassing keeps CalendarPrefetchHelper as the generic argument at runtime, so Kodein can key
 * on the full type despite erasure.
 */
class CalendarPrefetchHelperSingletonType : TypeReference<CalendarPrefetchHelper>()
