/*
 * Type key naming MSConfig as the bound type.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import com.dalvavan.microserver.MSConfig
import org.kodein.di.TypeReference

class MSConfigBindType : TypeReference<MSConfig>()
