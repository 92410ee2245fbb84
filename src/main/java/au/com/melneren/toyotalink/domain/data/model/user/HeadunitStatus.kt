/*
 * Holds whether a headunit is connected, plus its configuration, which may be null.
 */
package au.com.melneren.toyotalink.domain.data.model.user

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.toyotalink.domain.data.model.HeadunitConfiguration

data class HeadunitStatus(
    val isConnected: Boolean,
    val configuration: HeadunitConfiguration?,
) {
    /**
     * Runs on every new instance, including those made by copy().
     */
    init { freeze(this) }
}
