/*
 * Checks HERE map data for a newer version and installs it, driven by a single MapLoader listener
 * that update() registers on its first call. update() and the listener callbacks share isUpdating
 * and tryCount: isUpdating stays set from the start of a run until a callback ends it, so
 * overlapping calls do nothing. A run ends when a request fails to start, no update is available,
 * retries run out, an unhandled result code arrives, or the update completes. Busy, timeout and
 * no-connectivity results are retried up to three checks per run.
 */
package au.com.melneren.toyotalink.presentation.service

import au.com.melneren.support.kotlin.logging.LoggingController
import com.here.android.mpa.odml.MapLoader
import com.here.android.mpa.odml.MapPackage
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class HEREMapDataUpdater(override val kodein: Kodein) : KodeinAware {

    private val loggingController by instance<LoggingController>()
    /**
     * Number of checks made in the current run; update() resets it to 1 at the start of each run.
     */
    private var tryCount = 1
    /**
     * Keeps the listener from being added more than once by this instance.
     */
    private var isInstalledAsListener = false
    private var isUpdating = false

    /**
     * Get an instance of the map loader and check for map data updates.
     */
    fun update() {
        val mapLoader = MapLoader.getInstance()

        // Set listener.
        if (!isInstalledAsListener) {
            // The listener property is initialised at construction, so it is set before any call
            // to update.
            mapLoader.addListener(listener)
            isInstalledAsListener = true
        }

        // A run is already in progress, and its callbacks will clear the flag when it ends.
        if (isUpdating) {
            return
        }
        isUpdating = true

        tryCount = 1

        // Check for map data updates.
        loggingController.i(this, "Checking for map data updates.")
        // A false return is treated as the check not starting, so no callback will clear the flag;
        // without this, every later update() would return early.
        if (!mapLoader.checkForMapDataUpdate()) isUpdating = false
    }

    /**
     * A listener to handle HERE SDK event callbacks for map data updates.
     */
    private val listener = object : MapLoader.Listener {
        override fun onCheckForUpdateComplete(
            updateAvailable: Boolean,
            current: String?,
            update: String?,
            resultCode: MapLoader.ResultCode
        ) {
            // Any result code not matched below clears isUpdating, so the run ends.
            when (resultCode) {
                MapLoader.ResultCode.OPERATION_SUCCESSFUL -> {
                    // Only this path leaves isUpdating set, until onPerformMapDataUpdateComplete
                    // arrives.
                    if (updateAvailable) {
                        loggingController.i(
                            this@HEREMapDataUpdater,
                            "Map data update available, updating from '$current' to '$update'..."
                        )

                        // Map data update available, perform update.
                        if (!MapLoader.getInstance().performMapDataUpdate()) isUpdating = false
                    }
                    else {
                        loggingController.i(this@HEREMapDataUpdater, "No map data update available.")

                        // Not updating.
                        isUpdating = false
                    }
                }
                MapLoader.ResultCode.OPERATION_BUSY,
                MapLoader.ResultCode.OPERATION_TIMEOUT,
                MapLoader.ResultCode.NO_CONNECTIVITY -> {
                    // Worked case: the first check is attempt 1. Failures raise tryCount to 2 and
                    // then 3, each with a retry. A third failure makes it 4 and aborts, so at most
                    // three checks run and the abort log reports 4.
                    if (++tryCount <= 3) {
                        loggingController.e(
                            this@HEREMapDataUpdater,
                            "Failed to check for map data update, operation busy. Retrying..."
                        )

                        if (!MapLoader.getInstance().checkForMapDataUpdate()) isUpdating = false
                    }
                    else {
                        loggingController.e(
                            this@HEREMapDataUpdater,
                            "Failed to check for map data update, operation busy. Aborting after $tryCount attempts."
                        )

                        // Not updating.
                        isUpdating = false
                    }
                }
                else -> isUpdating = false
            }
        }

        // Only logs, because this class never requests map packages.
        override fun onGetMapPackagesComplete(rootMapPackage: MapPackage?, resultCode: MapLoader.ResultCode) {
            loggingController.i(this@HEREMapDataUpdater, "Get map packages complete ($resultCode).")
        }

        override fun onInstallMapPackagesComplete(rootMapPackage: MapPackage?, resultCode: MapLoader.ResultCode) {
            loggingController.i(this@HEREMapDataUpdater, "Map packages install complete ($resultCode).")
        }

        // Clears the flag whatever the result code, so a failed update still lets the next
        // update() start a new run.
        override fun onPerformMapDataUpdateComplete(rootMapPackage: MapPackage?, resultCode: MapLoader.ResultCode) {
            loggingController.i(this@HEREMapDataUpdater, "Map data update complete ($resultCode).")

            // Update operation complete.
            isUpdating = false
        }

        override fun onProgress(progress: Int) {
            loggingController.i(this@HEREMapDataUpdater, "Map data update progress $progress.")
        }

        // Installation size reports are ignored.
        override fun onInstallationSize(diskSize: Long, networkSize: Long) {}

        override fun onUninstallMapPackagesComplete(rootMapPackage: MapPackage?, resultCode: MapLoader.ResultCode?) {
            loggingController.i(this@HEREMapDataUpdater, "Uninstall map packages complete ($resultCode).")
        }
    }
}
