/*
 * Type key for the Context used to read the 24-hour setting.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import android.content.Context
import org.kodein.di.TypeReference

class TimeProviderContextType : TypeReference<Context>()
