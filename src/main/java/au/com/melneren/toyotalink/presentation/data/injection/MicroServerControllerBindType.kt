/*
 * Type key naming MicroServerController as the bound type in the module.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.microserver.MicroServerController
import org.kodein.di.TypeReference

class MicroServerControllerBindType : TypeReference<MicroServerController>()
