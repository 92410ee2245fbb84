/*
 * Wraps Firebase Remote Config behind the RemoteConfig repository and starts a fetch-and-activate
 * as soon as it is constructed. Each typed getter first lets ensureConfigFetched retry a missing
 * fetch. It then reads the live value only when the last fetch succeeded and the key has a
 * non-static source; otherwise it returns the caller's default. The isFetching, isReady and
 * fetchAttempts flags are shared between fetchConfig and the completion listener that sets them.
 */
package au.com.melneren.toyotalink.presentation.data.store

import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.domain.repository.RemoteConfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig

class FirebaseRemoteConfig(
    private val loggingController: LoggingController
) : RemoteConfig() {
    private var isReady: Boolean = false
    private var isFetching: Boolean = false
    private val remoteConfig = Firebase.remoteConfig
    /**
     * Counts every fetch started, whether from init, forceUpdate or a retry; only
     * ensureConfigFetched reads it.
     */
    private var fetchAttempts = 0

    init {
        fetchConfig()
    }

    override fun isReady(): Boolean = isReady

    override fun getBoolean(key: String, defaultValue: Boolean?): Boolean? {
        ensureConfigFetched()
        return if (isReady() && hasKey(key)) remoteConfig.getBoolean(key) else defaultValue
    }

    override fun getString(key: String, defaultValue: String?): String? {
        ensureConfigFetched()
        return if (isReady() && hasKey(key)) remoteConfig.getString(key) else defaultValue
    }

    override fun getLong(key: String, defaultValue: Long?): Long? {
        ensureConfigFetched()
        return if (isReady() && hasKey(key)) remoteConfig.getLong(key) else defaultValue
    }

    override fun getDouble(key: String, defaultValue: Double?): Double? {
        ensureConfigFetched()
        return if (isReady() && hasKey(key)) remoteConfig.getDouble(key) else defaultValue
    }

    /**
     * A key counts as present when its value comes from the fetched config or an in-app default
     * rather than the static fallback.
     */
    override fun hasKey(key: String): Boolean {
        return remoteConfig[key].source != com.google.firebase.remoteconfig.FirebaseRemoteConfig.VALUE_SOURCE_STATIC
    }

    override fun forceUpdate() {
        fetchConfig()
    }

    private fun ensureConfigFetched() {
        // Retries stop once four fetches have started: init makes the count 1, and retries run at
        // counts 1, 2 and 3.
        if (!isReady() && !isFetching && fetchAttempts <= 3) {
            fetchConfig()
        }
    }

    private fun fetchConfig() {
        if (isFetching) {
            return
        }

        loggingController.i(this, "Fetching remote config...")

        isFetching = true
        // Clearing readiness here means getters return defaults while any fetch is in flight,
        // including a forced one.
        isReady = false
        fetchAttempts += 1

        remoteConfig.fetchAndActivate().addOnCompleteListener(object :OnCompleteListener<Boolean> {
            override fun onComplete(task: Task<Boolean>) {
                isFetching = false
                isReady = task.isSuccessful
                if (task.isSuccessful) {
                    loggingController.i(this@FirebaseRemoteConfig, "Fetching remote config completed successfully.")
                } else {
                    loggingController.i(this@FirebaseRemoteConfig, "Fetching remote config completed unsuccessfully. ${task.exception}")
                }
            }
        } )
    }
}
