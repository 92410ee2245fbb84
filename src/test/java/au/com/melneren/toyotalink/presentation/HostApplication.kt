package au.com.melneren.toyotalink.presentation

import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric

/**
 * The app's [Application] as a device starts it: the platform creates the manifest's content
 * providers, Firebase's init provider among them, before `Application.onCreate`, where Robolectric
 * creates them only on first use. Named in robolectric.properties.
 */
class HostApplication : Application() {

    override fun onCreate() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "$packageName.firebaseinitprovider")
        super.onCreate()
    }
}
