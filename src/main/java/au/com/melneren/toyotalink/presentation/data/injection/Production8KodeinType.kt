/*
 * Type reference capturing Kodein, which can be passed to TT to build a lookup key for a Kodein
 * instance.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.TypeReference

class Production8KodeinType : TypeReference<Kodein>()
