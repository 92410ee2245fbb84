package au.com.melneren.support.kotlin.time

object DateTimeConstants {

    /**
     * 1970-01-01T00:00:00Z.
     */
    val EPOCH = DateTime(0L)
}
