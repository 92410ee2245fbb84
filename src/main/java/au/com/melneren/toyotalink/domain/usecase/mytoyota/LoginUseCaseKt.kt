/*
 * Holds the single shared cached login session, starting empty.
 */
package au.com.melneren.toyotalink.domain.usecase.mytoyota

import co.touchlab.stately.concurrency.AtomicReference

internal val cachedSession = AtomicReference<CachedSession?>(null)
