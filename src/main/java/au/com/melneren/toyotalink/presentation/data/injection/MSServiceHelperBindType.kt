/*
 * Type key naming MSServiceHelper as the bound type.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import com.dalvavan.microserver.MSServiceHelper
import org.kodein.di.TypeReference

class MSServiceHelperBindType : TypeReference<MSServiceHelper>()
