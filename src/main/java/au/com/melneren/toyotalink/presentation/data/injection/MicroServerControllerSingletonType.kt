/*
 * Type key the singleton uses as its created MicroServerController type.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.microserver.MicroServerController
import org.kodein.di.TypeReference

class MicroServerControllerSingletonType : TypeReference<MicroServerController>()
