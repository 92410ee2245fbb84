/*
 * Names the status codes the micro server returns and classifies each as success or not.
 */
package au.com.melneren.toyotalink.domain.microserver.data

enum class MicroServerHTTPStatusCode(val code: Int) {
    OK(200),
    NO_CONTENT(204),
    BAD_REQUEST(400),
    FORBIDDEN(403),
    TERMS_AND_CONDITIONS_NOT_ACCEPTED(407),
    CONFLICT(409),
    SERVER_ERROR(500);

    val isSuccess: Boolean
        get() = isSuccess(code)

    companion object {
        // Any 2xx counts, so 204 passes and 407 fails.
        fun isSuccess(code: Int) = code in 200..299
    }
}
