package au.com.melneren.toyotalink.presentation

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Process
import android.os.SystemClock
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.time.TimeProvider
import au.com.melneren.toyotalink.BuildConfig
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.repository.native_.HereRequestBuilder
import au.com.melneren.toyotalink.presentation.data.injection.Modules
import au.com.melneren.toyotalink.presentation.receiver.NotificationReceiver
import au.com.melneren.toyotalink.presentation.usecase.RxUseCaseSourceFactory
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.direct
import org.kodein.di.generic.instance
import au.com.melneren.toyotalink.repository.BuildConfig as RepositoryBuildConfig

/**
 * The app's Application. At start it sets up what the layers read process-wide (the Rx use case
 * sources, the repository settings, the time provider's dependencies); it holds the Kodein
 * container of [Modules], the activity in front and whether the app is visible.
 */
open class Application : android.app.Application() {

    companion object {
        /**
         * Settings key of the version the main activity was last launched with.
         */
        private const val LAST_APP_VERSION = "LAST_APP_VERSION"

        /**
         * The running application; set in [onCreate].
         */
        lateinit var instance: Application
            private set

        /**
         * The container of [Modules], built on first read.
         */
        val kodein: Kodein
            get() = Modules.container

        /**
         * The activity last started or resumed, if any.
         */
        var currentActivity: Activity? = null
            private set

        /**
         * True between an activity's resume and its pause.
         */
        var isVisible: Boolean = false
            private set

        /**
         * Resolves the untagged binding of [type], for callers that hold a Java class.
         */
        @JvmStatic
        fun <T : Any> jInject(type: Class<T>): T = kodein.direct.Instance(TT(type), null)

        /**
         * Called by each activity's onStart: it becomes the [currentActivity].
         */
        fun onActivityStart(activity: Activity) {
            currentActivity = activity
        }

        /**
         * Called by each activity's onResume: the app is visible, also to analytics.
         */
        fun onActivityResume(activity: Activity) {
            currentActivity = activity
            setVisible(true)
        }

        /**
         * Called by each activity's onPause: the app is no longer visible until the next resume.
         */
        fun onActivityPause(activity: Activity) {
            setVisible(false)
        }

        /**
         * Logs the first open, or an update when the version differs from the one the main activity
         * was last launched with, and stores the current version.
         */
        fun onMainActivityLaunched() {
            val settings = kodein.direct.instance<SimpleDataStore>()
            val analyticsController = kodein.direct.instance<AnalyticsController>()
            val lastVersion = settings.getString(LAST_APP_VERSION, null)

            when (lastVersion) {
                null -> analyticsController.logEvent(AnalyticsEvent.HANDSET_APP_FIRST_OPEN)
                BuildConfig.VERSION_NAME -> Unit
                else -> analyticsController.logEvent(
                    AnalyticsEvent.HANDSET_APP_UPDATE,
                    mapOf(AnalyticsParameter.LAST_APP_VERSION.code to lastVersion)
                )
            }
            settings.put(LAST_APP_VERSION, BuildConfig.VERSION_NAME)
        }

        private fun setVisible(visible: Boolean) {
            isVisible = visible
            kodein.direct.instance<AnalyticsController>()
                .addGlobalParameter(AnalyticsParameter.HANDSET_APP_VISIBLE.code, visible)
        }

        /**
         * A setting: the System property [name] if set, else the build's [default].
         */
        private fun setting(name: String, default: String): String = System.getProperty(name, default)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Modules.applicationContext = this
        RxUseCaseSourceFactory.setInstantiationActions()

        val direct = kodein.direct
        HereRequestBuilder.HERE_REST_V7_BASE_URL = setting("HERE_REST_BASE_URL", HereRequestBuilder.HERE_REST_V7_BASE_URL)
        RepositoryBuildConfig.AZURE_FILESTORE_BASE_URL = setting("FILESTORE_BASE_URL", RepositoryBuildConfig.AZURE_FILESTORE_BASE_URL)
        RepositoryBuildConfig.initialize(
            versionName = BuildConfig.VERSION_NAME,
            debug = BuildConfig.DEBUG,
            buildFlavour = BuildConfig.FLAVOR,
            context = this,
            settings = direct.instance(),
            loggingController = direct.instance<LoggingController>(),
            forwardGeoCodeUseCaseProvider = { kodein.direct.instance() },
            hereRestApiKey = setting("HERE_REST_API_KEY", BuildConfig.HERE_REST_API_KEY),
            toyotaLinkApiBaseUrl = setting("APP_API_BASE_URL", BuildConfig.APP_API_BASE_URL),
            brand = setting("BRAND", BuildConfig.FLAVOR),
            myToyotaBaseUrl = setting("ACCOUNT_BASE_URL", BuildConfig.ACCOUNT_BASE_URL),
            myToyotaClientId = setting("ACCOUNT_CLIENT_ID", BuildConfig.ACCOUNT_CLIENT_ID),
            myToyotaClientSecret = setting("ACCOUNT_CLIENT_SECRET", BuildConfig.ACCOUNT_CLIENT_SECRET)
        )
        TimeProvider.dependencies = direct.instance()
    }

    /**
     * Starts the app again shortly through [NotificationReceiver.ACTION_RESTART_APPLICATION], then
     * ends this process.
     */
    fun restartApplication() {
        val intent = Intent(this, NotificationReceiver::class.java)
            .setAction(NotificationReceiver.ACTION_RESTART_APPLICATION)
        val pendingIntent = PendingIntent.getBroadcast(
            this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        (getSystemService(ALARM_SERVICE) as AlarmManager)
            .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 500L, pendingIntent)
        killApplication()
    }

    /**
     * Closes the app's activities and ends this process.
     */
    fun killApplication() {
        currentActivity?.finishAffinity()
        Process.killProcess(Process.myPid())
    }
}
