/*
 * Captures the Context type for Kodein lookups through a TypeReference subclass.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.content.Context
import org.kodein.di.TypeReference

internal class ContextTypeRef : TypeReference<Context>()
