/*
 * Type key the singleton uses as its created MSServiceHelper type.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import com.dalvavan.microserver.MSServiceHelper
import org.kodein.di.TypeReference

class MSServiceHelperSingletonType : TypeReference<MSServiceHelper>()
