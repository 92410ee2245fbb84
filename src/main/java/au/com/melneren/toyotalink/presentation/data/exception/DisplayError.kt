package au.com.melneren.toyotalink.presentation.data.exception

import au.com.melneren.toyotalink.presentation.view.DialogIcon

/**
 * Subclass of Throwables to allow for error messages that have more user relevant information to display to the user.
 *
 * @property title to display as the header of any visual error component
 * @property message to display as the primary message on any visual error component
 * @property icon for the visual error component.
 * @property action to display on any visual error component. This will enable the component if present
 */
open class DisplayError : Throwable {

    /**
     * Only the two constructors that take a separate title set this. Every other constructor
     * leaves it null.
     */
    val title: String?
    open val showErrorPrefix: Boolean = true
    /**
     * Every constructor requires an icon, so this is never unset.
     */
    val icon: DialogIcon
    /**
     * A null action means the error component shows no action.
     */
    val action: String?

    /**
     * Display error constructor without a message.
     * @param icon for the visual error component.
     * @param cause [Throwable.cause]
     * @param action to display on any visual error component. This will enable the component if present
     */
    constructor(icon: DialogIcon, cause: Throwable, action: String? = null) : super(cause) {
        // No message is passed, so Throwable.message falls back to the cause's toString() and the
        // title stays null.
        this.title = null
        this.icon = icon
        this.action = action
    }

    /**
     * Display error constructor that uses message as title.
     * @param message as both the title, to display as the header of any visual error component, and the primary message to display on any visual error component
     * @param icon for the visual error component.
     * @param action to display on any visual error component. This will enable the component if present
     */
    constructor(message: String, icon: DialogIcon, action: String? = null) : super(message) {
        // The text reaches the component only through Throwable.message. The title is left null
        // here.
        this.title = null
        this.icon = icon
        this.action = action
    }

    /**
     * Display error constructor that uses message as title.
     * @param message as both the title, to display as the header of any visual error component, and the primary message to display on any visual error component
     * @param icon for the visual error component.
     * @param cause [Throwable.cause]
     * @param action to display on any visual error component. This will enable the component if present
     */
    constructor(message: String, icon: DialogIcon, cause: Throwable, action: String? = null) : super(message, cause) {
        this.title = null
        this.icon = icon
        this.action = action
    }

    /**
     * Display error constructor.
     * @param title to display as the header of any visual error component
     * @param message to display as the primary message on any visual error component
     * @param icon for the visual error component.
     * @param action to display on any visual error component. This will enable the component if present
     */
    constructor(title: String, message: String, icon: DialogIcon, action: String? = null) : super(message) {
        // The title and message are stored separately: the title here, the message in
        // Throwable.message.
        this.title = title
        this.icon = icon
        this.action = action
    }

    /**
     * Display error constructor.
     * @param title to display as the header of any visual error component
     * @param message to display as the primary message on any visual error component
     * @param icon for the visual error component.
     * @param cause [Throwable.cause]
     * @param action to display on any visual error component. This will enable the component if present
     */
    constructor(title: String, message: String, icon: DialogIcon, cause: Throwable, action: String? = null) : super(message, cause) {
        this.title = title
        this.icon = icon
        this.action = action
    }
}
