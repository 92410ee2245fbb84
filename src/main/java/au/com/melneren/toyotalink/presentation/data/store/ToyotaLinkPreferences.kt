/*
 * Stores typed settings in a named preference store and announces each changed key on a shared
 * subject. Reads go straight to the store. Doubles are kept as strings, and null defaults for
 * longs and booleans become 0 and false. Each put or remove runs its write inside tryLazyLogged
 * and then publishes the key, so observers obtained through keyUpdatedUseCaseSource learn which
 * setting changed.
 */
package au.com.melneren.toyotalink.presentation.data.store

import android.content.Context

import au.com.melneren.support.kotlin.extension.tryLazyLogged
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.RxObservableUseCaseSource
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore

import io.reactivex.subjects.PublishSubject

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ToyotaLinkPreferences(override val kodein: Kodein) : SimpleDataStore(), KodeinAware {
    private val context: Context by instance()
    private val loggingController: LoggingController by instance()

    private val sharedPreferences =
            MultiPreferences("TOYOTA_LINK_PREFERENCES", context)

    /**
     * Each access wraps the same subject in a new source, and subscribers see only keys published
     * after they subscribe.
     */
    override val keyUpdatedUseCaseSource: ObservableUseCaseSource<String>
        get() = RxObservableUseCaseSource(settingsChangedSubject)

    override fun getString(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    override fun getDouble(key: String, defaultValue: Double?): Double? {
        // A stored value that is missing or does not parse as a number, such as "abc", yields
        // defaultValue.
        return sharedPreferences.getString(key, null)?.toDoubleOrNull() ?: defaultValue
    }

    override fun getLong(key: String, defaultValue: Long?): Long? {
        return sharedPreferences.getLong(key, defaultValue ?: 0)
    }

    override fun getBoolean(key: String, defaultValue: Boolean?): Boolean? {
        return sharedPreferences.getBoolean(key, defaultValue ?: false)
    }

    override fun put(key: String, value: String) {
        tryLazyLogged(this, loggingController) {
            sharedPreferences.setString(key, value)
        }
        settingsChangedSubject.onNext(key)
    }

    override fun put(key: String, value: Boolean) {
        tryLazyLogged(this, loggingController) {
            sharedPreferences.setBoolean(key, value)
        }
        settingsChangedSubject.onNext(key)
    }

    override fun put(key: String, value: Long) {
        tryLazyLogged(this, loggingController) {
            sharedPreferences.setLong(key, value)
        }
        settingsChangedSubject.onNext(key)
    }

    override fun put(key: String, value: Double) {
        tryLazyLogged(this, loggingController) {
            sharedPreferences.setString(key, value.toString())
        }
        settingsChangedSubject.onNext(key)
    }

    override fun hasKey(key: String): Boolean {
        return true
    }

    override fun remove(key: String) {
        tryLazyLogged(this, loggingController) {
            sharedPreferences.remove(key)
        }
        settingsChangedSubject.onNext(key)
    }

    /**
     * Unlike remove, clearing publishes no key, so observers are not told that anything changed.
     */
    override fun clearAll()  {
        tryLazyLogged(this, loggingController) {
            sharedPreferences.clear()
        }
    }

    companion object {
        /**
         * Held in the companion so that every instance publishes to, and is observed through, the
         * same subject.
         */
        private val settingsChangedSubject = PublishSubject.create<String>()
    }
}
