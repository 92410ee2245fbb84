/*
 * Type key the singleton uses as its created MSConfig type.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import com.dalvavan.microserver.MSConfig
import org.kodein.di.TypeReference

class MSConfigSingletonType : TypeReference<MSConfig>()
