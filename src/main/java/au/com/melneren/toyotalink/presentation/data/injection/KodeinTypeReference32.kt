package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.TypeReference

/* Type reference used to look up the Kodein container itself */
class KodeinTypeReference32 : TypeReference<Kodein>()
