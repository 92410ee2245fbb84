/*
 * Type key that other factories use to look up MicroServerController.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.microserver.MicroServerController
import org.kodein.di.TypeReference

class MicroServerControllerType : TypeReference<MicroServerController>()
