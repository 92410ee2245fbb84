package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.util.AppUpdateHelper

import org.kodein.di.TypeReference

/**
 * Runtime type token for AppUpdateHelper, read by Kodein from this subclass's generic superclass.
 */
class AppUpdateHelperSingletonType : TypeReference<AppUpdateHelper>()
