/*
 * Captures the ParkedLocationNotificationHelper type for Kodein lookups through a TypeReference
 * subclass.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationNotificationHelper
import org.kodein.di.TypeReference

internal class ParkedLocationNotificationHelperTypeRef : TypeReference<ParkedLocationNotificationHelper>()
