// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver.modules;

import com.dalvavan.microserver.http.HttpRequestBase;

/** Sees (and may redirect) each plain-HTTP request the head unit makes through the proxy. */
public interface MSHTTPProxyRequestInterceptor {
    HttpRequestBase doIntercept(HttpRequestBase request);
}
