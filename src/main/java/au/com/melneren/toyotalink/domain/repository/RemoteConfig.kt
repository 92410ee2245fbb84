/*
 * Extends the read-only store with a readiness check and a forced refresh.
 */
package au.com.melneren.toyotalink.domain.repository

abstract class RemoteConfig : ReadOnlyDataStore() {
    abstract fun isReady(): Boolean
    abstract fun forceUpdate()
}
