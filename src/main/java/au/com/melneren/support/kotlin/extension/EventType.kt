/*
 * Names integer event codes. The constants are declared alphabetically, so their ordinals differ
 * from typeId.
 */
package au.com.melneren.support.kotlin.extension

enum class EventType(val typeId: Int) {
    CDSECT(5),
    COMMENT(9),
    DOCDECL(10),
    END_DOCUMENT(1),
    END_TAG(3),
    ENTITY_REF(typeId = 6),
    IGNORABLE_WHITESPACE(7),
    PROCESSING_INSTRUCTION(8),
    START_DOCUMENT(0),
    START_TAG(2),
    TEXT(4);

    companion object {
        /**
         * Scans every constant linearly and returns null for a code no constant carries, such as
         * 11 or -1.
         */
        fun from(typeId: Int): EventType? {
            for (development in values()) {
                if (development.typeId == typeId) return development
            }
            return null
        }
    }
}
