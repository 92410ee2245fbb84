package au.com.melneren.toyotalink.domain.repository.native_

import au.com.melneren.support.kotlin.freeze
import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference

private val requestId = freeze(AtomicReference<Long>(0L))

/**
 * The first call returns 1. The counter is file-level, so every builder shares it.
 */
fun ToyotaLinkRequestBuilder.incrementRequestId(): Long {
    val next = requestId.value + 1L
    requestId.value = next
    return next
}
