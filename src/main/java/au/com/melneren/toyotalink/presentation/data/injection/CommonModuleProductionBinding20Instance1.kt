/*
 * Subclasses TypeReference so Kodein's type stays readable at runtime through the superclass type
 * argument.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.TypeReference

class CommonModuleProductionBinding20Instance1 : TypeReference<Kodein>()
