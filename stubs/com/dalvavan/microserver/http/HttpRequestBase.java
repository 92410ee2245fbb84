// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver.http;

import java.net.URI;

/** A request the head unit makes through the phone's HTTP proxy; interceptors may change its URI. */
public class HttpRequestBase {
    private final String method;
    private URI uri;

    public HttpRequestBase(String method, URI uri) {
        this.method = method;
        this.uri = uri;
    }

    public String getMethod() { return method; }

    public URI getURI() { return uri; }

    public void setURI(URI uri) { this.uri = uri; }
}
