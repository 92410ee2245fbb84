package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.TypeReference

/**
 * The class exists only to carry Int as its type argument.
 */
class CurrentSessionIdProviderType : TypeReference<Int>()
