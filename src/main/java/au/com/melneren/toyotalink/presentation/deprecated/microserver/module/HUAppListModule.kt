/*
 * Answers the head unit with a fixed XML app list. doStart builds the document from six hard-coded
 * app ids and sends it as a 200 response with the common headers. The nested Factory starts the
 * calendar prefetch helper each time it creates a module.
 */
package au.com.melneren.toyotalink.presentation.deprecated.microserver.module

import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.microserver.CalendarPrefetchHelper
import com.dalvavan.microserver.AbstractMSModuleImpl
import com.dalvavan.microserver.MSModule
import com.dalvavan.microserver.MSModuleFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Module to pretend to be the app list that the HU expects to see.
 */
class HUAppListModule : AbstractMSModuleImpl() {

    override fun doStart(): ByteArray? {
        // appCount must match the length of appIds, because the loop indexes appIds from zero up
        // to appCount minus one and the same count is written into AppNum.
        val appCount = 6
        val appIds = arrayOf("10001", "10002", "10003", "10004", "10005", "10006")

        val appsTemplate = StringBuilder()
        var i = 0
        // Each id becomes one App element indented to sit inside Apps. For example, 10001 yields
        // <App><Id>10001</Id></App>.
        while (i < appCount) {
            appsTemplate.append("            <App><Id>" + appIds[i] + "</Id></App>\n")
            i++
        }

        val str = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<HUAppList>\n" +
                "    <UserInfo>\n" +
                "        <UserGUID>c3bf20a9-c4b0-4a14-902c-e277c7aa7b20</UserGUID>\n" +
                "    </UserInfo>\n" +
                "    <AppActiveList>\n" +
                "        <AppNum>${appCount}</AppNum>\n" +
                "        <Apps>\n" + appsTemplate +
                "        </Apps>\n" +
                "    </AppActiveList>\n" +
                "    <AppListType>user</AppListType>\n" +
                "    <CategoryName>Infotainment</CategoryName>\n" +
                "</HUAppList>"

        // The XML string is encoded as UTF-8 bytes to match the encoding its declaration states.
        sendResponse(MicroServerHTTPStatusCode.OK.code, null, sCommonResponseHeaders, str.toByteArray(Charsets.UTF_8))

        // The response has already gone out through sendResponse above, so doStart returns null.
        return null
    }

    class Factory : MSModuleFactory, KodeinAware {
        /**
         * The factory resolves its dependencies from the application-wide Kodein container.
         */
        override val kodein: Kodein = Application.kodein

        private val calendarPrefetchHelper by instance<CalendarPrefetchHelper>()

        override fun create(): MSModule {
            // start is called on the helper for every module created, before the module is
            // returned.
            calendarPrefetchHelper.start()

            return HUAppListModule()
        }
    }
}
