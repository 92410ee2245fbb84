/*
 * Type key for the Android Context passed to MSServiceHelper.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import android.content.Context
import org.kodein.di.TypeReference

class MSServiceHelperContextType : TypeReference<Context>()
