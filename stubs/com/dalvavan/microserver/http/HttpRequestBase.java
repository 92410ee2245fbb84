// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver.http;

import java.net.URI;
import java.util.List;

/** A request the head unit makes through the phone's HTTP proxy; interceptors may change its URI. */
public class HttpRequestBase {
    private final String method;
    private final List<Header> headers;
    private URI uri;

    public HttpRequestBase(String method, URI uri, List<Header> headers) {
        this.method = method;
        this.uri = uri;
        this.headers = headers;
    }

    public String getMethod() { return method; }

    public List<Header> getAllHeaders() { return headers; }

    public URI getURI() { return uri; }

    public void setURI(URI uri) { this.uri = uri; }
}
