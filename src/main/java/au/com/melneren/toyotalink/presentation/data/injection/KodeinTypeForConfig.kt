/*
 * Type key for the Kodein container handed to MicroServerConfigurator.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.TypeReference

class KodeinTypeForConfig : TypeReference<Kodein>()
