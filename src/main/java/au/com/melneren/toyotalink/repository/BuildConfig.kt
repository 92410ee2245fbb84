/*
 * Holds app-wide configuration in one mutable object that initialize fills, including the
 * application context, shared services, API keys and base URLs. Most fields are lateinit and must
 * not be read before initialize runs. A few have defaults instead, and the nested MyToyota object
 * holds one API's URL and client credentials.
 */
package au.com.melneren.toyotalink.repository

import android.content.Context

import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.geo.ForwardGeoCodeUseCase

object BuildConfig {

    /**
     * Reading this or any other lateinit field before initialize throws
     * UninitializedPropertyAccessException.
     */
    lateinit var APPLICATION_CONTEXT: Context
    lateinit var SIMPLE_DATA_STORE: SimpleDataStore
    lateinit var LOGGING_CONTROLLER: LoggingController
    /**
     * This is a factory rather than an instance, so callers obtain the use case by invoking it.
     */
    lateinit var FORWARD_GEOCODER_USECASE_PROVIDER: () -> ForwardGeoCodeUseCase
    lateinit var BRAND: String
    lateinit var HERE_REST_API_KEY: String
    lateinit var TOYOTA_LINK_BASE_URL: String
    /**
     * Unlike the lateinit fields, these four have defaults and can be read before initialize.
     */
    var VERSION_NAME: String = "1.0.0"
    var BUILD_FLAVOUR: String = "toyota"
    var AZURE_FILESTORE_BASE_URL: String = "https://filestore.example/"
    var DEBUG: Boolean = false

    /**
     * This sets every field except AZURE_FILESTORE_BASE_URL, which keeps its default.
     */
    fun initialize(
        versionName: String,
        debug: Boolean,
        buildFlavour: String,
        context: Context,
        settings: SimpleDataStore,
        loggingController: LoggingController,
        forwardGeoCodeUseCaseProvider: () -> ForwardGeoCodeUseCase,
        hereRestApiKey: String,
        toyotaLinkApiBaseUrl: String,
        brand: String,
        myToyotaBaseUrl: String,
        myToyotaClientId: String,
        myToyotaClientSecret: String
    ) {
        VERSION_NAME = versionName
        DEBUG = debug
        BUILD_FLAVOUR = buildFlavour
        APPLICATION_CONTEXT = context
        SIMPLE_DATA_STORE = settings
        LOGGING_CONTROLLER = loggingController
        FORWARD_GEOCODER_USECASE_PROVIDER = forwardGeoCodeUseCaseProvider
        HERE_REST_API_KEY = hereRestApiKey
        TOYOTA_LINK_BASE_URL = toyotaLinkApiBaseUrl
        BRAND = brand
        // The MyToyota fields are lateinit as well, so they throw if read before this runs.
        BuildConfig.MyToyota.BASE_URL = myToyotaBaseUrl
        BuildConfig.MyToyota.CLIENT_ID = myToyotaClientId
        BuildConfig.MyToyota.CLIENT_SECRET = myToyotaClientSecret
    }

    object MyToyota {

        lateinit var BASE_URL: String
        lateinit var CLIENT_ID: String
        lateinit var CLIENT_SECRET: String
    }
}
