/*
 * Answers GET requests with the server's version string as the response body, and answers any
 * other method with 405 and an explanatory message. doStart always returns null after sending the
 * response itself.
 */
package com.dalvavan.microserver.modules;

import com.dalvavan.microserver.AbstractMSModuleImpl;
import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.http.BasicHeader;
import com.dalvavan.microserver.http.Header;

class VersionModule extends AbstractMSModuleImpl {

    /**
     * Tells clients and proxies not to cache or store the reply, and lists GET as the only allowed
     * cross-origin method.
     */
    static Header[] headers = new Header[]{
            new BasicHeader("Cache-Control", "no-cache, no-store, must-revalidate"),
            new BasicHeader("Access-Control-Allow-Origin", "*"),
            new BasicHeader("Access-Control-Allow-Methods", "GET"),
            new BasicHeader("Access-Control-Allow-Headers", "*"),
            new BasicHeader("Access-Control-Allow-Credentials", "true")
    };

    @Override
    protected byte[] doStart() {
        if (isGetMethod()) {
            String number = MicroServer.getInstance().getVersion();
            MicroServer.Logger.d("BCModule", "Version Number :: " + number);
            sendResponse(200, null, headers, number.getBytes());
        } else {    // only GET method is acceptable in this module
            MicroServer.Logger.d("BCModule", "Version module can only accept a GET request");
            sendResponse(405, "Version module can only accept a GET request", headers, null);
        }

        return null;
    }
}
