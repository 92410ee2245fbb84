package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.exception.DisplayErrorFactory

import org.kodein.di.TypeReference

/**
 * Captures DisplayErrorFactory as a runtime type token, since a plain class literal would lose
 * generic information.
 */
class DisplayErrorFactorySingletonType : TypeReference<DisplayErrorFactory>()
