package au.com.melneren.toyotalink

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.view.activity.SplashActivity
import com.dalvavan.microserver.MicroServer
import com.dalvavan.microserver.modules.messaging.addSmsService
import org.json.JSONObject
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import replacement.ReplacementServer
import java.io.File
import java.time.Duration

/**
 * Starts the app in Robolectric from its launcher activity, with the replacement web server and
 * the microserver stand-in on loopback. Prints the texts the screen shows whenever they change,
 * saves a screenshot (`target/screenshot.png`) and keeps the app running for `-Dapp.seconds`
 * seconds, so that the head-unit API can be called with curl meanwhile. With `-Dapp.onboarded=true`
 * the app's settings record onboarding as done and the served terms as accepted, as a second run
 * on a device would find them. Not a test: the README says how to run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheSettingsAtTheReplacementServer() {
            val base = ReplacementServer.start()
            ReplacementServer.routeFirebase()
            System.setProperty("APP_API_BASE_URL", base)
            System.setProperty("FILESTORE_BASE_URL", base)
            System.setProperty("HERE_REST_BASE_URL", "${base}v1/")
            println("Replacement web server: $base")
        }
    }

    @Test
    fun run() {
        val seconds = Integer.getInteger("app.seconds", 10)
        if (java.lang.Boolean.getBoolean("app.onboarded")) {
            val settings = Application.kodein.direct.instance<SimpleDataStore>()
            val terms = JSONObject(javaClass.getResource("/replacement-server-data.json")!!.readText())
            settings.put("ONBOARDING_COMPLETE", true)
            settings.put("versionOfTermsAndCondition", terms.getJSONObject("terms").getString("version"))
            settings.put("TERMS_AND_CONDITIONS_ACCEPTED", true)
        }
        // Robolectric decodes no audio: its media player plays any file as one second of sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        addSmsService()
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var shown = ""
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity.application).nextStartedActivity?.let { intent ->
                val component = intent.component
                if (component == null) {
                    println("== started outside the app: $intent")
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val type = Class.forName(component.className) as Class<Activity>
                    activity = Robolectric.buildActivity(type, intent).setup().get()
                }
            }
            // the activity's window, then the windows of its dialogs (the update sheet among them)
            val dialogs = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
                .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
            val texts = (listOf(activity.window.decorView) + dialogs).flatMap { visibleTexts(it) }.joinToString("\n")
            if (texts != shown) {
                shown = texts
                println("== ${activity.javaClass.simpleName} (microserver http port " +
                        "${MicroServer.getInstance().wiFiHttpPort})\n$texts")
                screenshot(activity.window.decorView)
            }
            Thread.sleep(100)
        }
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(view: View) {
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
