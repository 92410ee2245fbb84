package au.com.melneren.toyotalink.presentation.deprecated.microserver.module

import au.com.melneren.toyotalink.presentation.deprecated.microserver.module.base.BaseOldMicroServerModule

import com.dalvavan.microserver.MSModuleFactory

/**
 * A module that does not handle anything and instantly responds with an empty JSON object.
 */
class EmptyResponseModule: BaseOldMicroServerModule() {

    /**
     * The query is ignored. Every request gets the empty JSON object, whatever it contains.
     */
    override fun execute(query: String) {
        sendResponse("{}")
    }

    /**
     * The factory class for the empty response module.
     */
    class Factory : MSModuleFactory {

        override fun create(): EmptyResponseModule {
            return EmptyResponseModule()
        }
    }
}
