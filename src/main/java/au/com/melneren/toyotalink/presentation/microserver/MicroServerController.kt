package au.com.melneren.toyotalink.presentation.microserver

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.observer.DefaultCompletableUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.user.SetHeadunitConnectedUseCase
import com.dalvavan.microserver.IMSSConnectionObserver
import com.dalvavan.microserver.IMSSErrorObserver
import com.dalvavan.microserver.MSConfig
import com.dalvavan.microserver.MSServiceHelper
import io.reactivex.subjects.BehaviorSubject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 *
 * Controller class for handling the bluetooth connection communication between headunit and app.
 *
 */
class MicroServerController(override val kodein: Kodein): KodeinAware {

    companion object {
        /**
         * Built from this class's simple name with a fixed suffix, so the channel id changes if
         * the class is renamed.
         */
        val NOTIFICATION_CHANNEL_ID = MicroServerController::class.java.simpleName + "MICROSERVER_CHANNEL"
        const val NOTIFICATION_CHANNEL_NAME = "Bluetooth Listener"
    }

    /**
     * Each dependency is resolved lazily from the Kodein container on first access, not at
     * construction.
     */
    private val analyticsController by instance<AnalyticsController>()
    private val loggingController by instance<LoggingController>()
    private val microServerHelper by instance<MSServiceHelper>()
    private val settings by instance<SimpleDataStore>()
    private val config by instance<MSConfig>()
    private val setHeadunitConnectedUseCase : SetHeadunitConnectedUseCase by instance()

    /**
     * Seeded once at construction from the helper's current state, so late subscribers get a
     * starting value before any connection event arrives.
     */
    private val isConnectedSubject = BehaviorSubject.createDefault(isConnectedSafe(microServerHelper))

    /**
     * Returns the subject itself rather than a read-only view, so callers can subscribe and also
     * push values into it.
     */
    fun isConnectedSubject(): BehaviorSubject<Boolean> {
        return this.isConnectedSubject
    }

    @Suppress("LiftReturnOrAssignment")
    private fun isConnectedSafe(microServerHelper: MSServiceHelper): Boolean {
        // Yields true only when the service is running and also reports a connection; any
        // exception from the helper counts as not connected.
        try {
            if(microServerHelper.isServiceRunning && microServerHelper.isConnected) {
                return true;
            }
            return false;
        } catch (error : Throwable) {
            return false;
        }
    }

    fun start() {
        // Skips the start call when the service is already running, so repeated calls do not start
        // it twice.
        if (!microServerHelper.isServiceRunning) {
            microServerHelper.start(config)
        }
    }

    fun stop() : Boolean {
        // Passes the helper's result straight through; the connection subject is not updated here.
        return microServerHelper.stop()
    }

    private val connectionObserver = object : IMSSConnectionObserver.Stub() {
        override fun onConnectionEvent(what: Int) {
            // Only codes 1 and 2 are handled; any other code is ignored without logging.
            when (what) {
                // connected
                1 -> {
                    loggingController.i(this, "MicroServer connected")
                    // The stored flag is written on every connect event, even a repeated one,
                    // while the subject and analytics change only when the value differs.
                    setHeadunitConnectedUseCase.execute(SetHeadunitConnectedUseCase.Parameters(true),
                            DefaultCompletableUseCaseObserver())
                    onNextIfChanged(isConnectedSubject, true)
                }
                // disconnected
                2 -> {
                    loggingController.i(this, "MicroServer disconnected")
                    setHeadunitConnectedUseCase.execute(SetHeadunitConnectedUseCase.Parameters(false),
                            DefaultCompletableUseCaseObserver())
                    onNextIfChanged(isConnectedSubject, false)
                }
            }
        }
    }

    private val errorObserver = object : IMSSErrorObserver.Stub() {
        override fun error(errorId: Int, message: String) {
            // Errors are only logged; neither the connection subject nor the stored flag changes.
            loggingController.e(this@MicroServerController, "Encountered error id $errorId with message: $message")
        }
    }

    private val bindObserver = object : MSServiceHelper.BindObserver() {
        override fun onBind() {
            loggingController.i(this@MicroServerController, "MicroServer service bound")

            try {
                // A failure here is logged and swallowed, so binding still completes without a
                // foreground service.
                microServerHelper.startForeground()
                loggingController.i(this@MicroServerController, "MicroServer service.startForeground() called successfully")
            } catch (thr: Throwable) {
                loggingController.e(this@MicroServerController, "MicroServer service.startForeground() call failed")
                loggingController.i(this, thr.toString())
            }
        }

        override fun onUnbind() {
            loggingController.i(this@MicroServerController, "MicroServer service unbound")
            // Unbinding reports disconnected to subscribers and analytics, but unlike a disconnect
            // event it does not write the stored headunit flag.
            onNextIfChanged(isConnectedSubject, false)
        }
    }

    /**
     * Runs after the observer properties above are initialised; moving this block above them would
     * register null observers. The stored headunit flag starts as false here, while the analytics
     * parameter starts from the seeded connection state.
     */
    init {
        analyticsController.addGlobalParameter(AnalyticsParameter.HEADUNIT_CONNECTED.code, isConnectedSubject.value == true)
        setHeadunitConnectedUseCase.execute(SetHeadunitConnectedUseCase.Parameters(false),
                DefaultCompletableUseCaseObserver())
        // All three observers are registered during construction; no code here ever removes them.
        microServerHelper.addConnectionObserver(connectionObserver)
        microServerHelper.addErrorObserver(errorObserver)
        microServerHelper.setBindObserver(bindObserver)
    }

    private fun onNextIfChanged(subject: BehaviorSubject<Boolean>, value: Boolean) {
        // Emits only when the subject holds a value and it differs; for example, with the current
        // value true and the new value false, analytics gets the parameter false and a
        // disconnected event, then false is emitted, while a repeated false does nothing.
        if (subject.hasValue() && subject.value != value) {
            if (value) {
                // The analytics parameter and event are set before the emit, so subscribers that
                // react to the new value already see analytics updated.
                analyticsController.addGlobalParameter(AnalyticsParameter.HEADUNIT_CONNECTED.code, true)
                analyticsController.logEvent(AnalyticsEvent.HEADUNIT_CONNECTED)
            } else {
                analyticsController.addGlobalParameter(AnalyticsParameter.HEADUNIT_CONNECTED.code, false)
                analyticsController.logEvent(AnalyticsEvent.HEADUNIT_DISCONNECTED)
            }
            subject.onNext(value)
        }
    }
}
