/*
 * Declares a pull-style XML cursor whose subclasses supply next() and the current-element
 * properties. The helper methods are built only on next() and elementType, so they behave the same
 * for every subclass.
 */
package au.com.melneren.support.kotlin.data.serialization

abstract class XmlReader {
    abstract val elementType: ElementType

    abstract val hasData: Boolean

    abstract val isDegenerated: Boolean

    abstract val name: String?

    abstract val depth: Int

    abstract val text: String?

    abstract val parentName: String?

    abstract operator fun next(): ElementType

    /**
     * Must be called on a START_TAG. It returns the text directly inside that tag, and leaves the
     * reader on the element after that text. For an empty element such as <a></a>, it returns null
     * and stops on END_TAG.
     */
    fun nextText(): String? {
        if (elementType != ElementType.START_TAG)
            throw IllegalStateException()

        next()

        var data: String? = null

        if (elementType == ElementType.TEXT) {
            data = text
            next()
        }

        return data
    }

    /**
     * The counter starts at 1 for the current opening tag, and the loop stops at its matching
     * close. For <a><b/></a>, the b start makes it 2, the b end makes it 1, and the a end makes it
     * 0.
     */
    fun skipTag(): ElementType {
        if (elementType != ElementType.START_TAG)
            throw IllegalStateException()

        var i = 1

        while (i != 0) {
            val tag = next()

            when {
                tag === ElementType.END_TAG -> i -= 1
                tag === ElementType.START_TAG -> i += 1
            }
        }

        return elementType
    }

    /**
     * Advances past START_DOCUMENT and TEXT events, returning the first tag or END_DOCUMENT
     * reached.
     */
    fun nextTag(): ElementType {
        do {
            next()
        } while (elementType === ElementType.START_DOCUMENT || elementType === ElementType.TEXT)

        return elementType
    }

    enum class ElementType {
        START_DOCUMENT,
        END_DOCUMENT,
        START_TAG,
        END_TAG,
        TEXT
    }
}
