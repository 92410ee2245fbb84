// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver.http;

/** An HTTP header. */
public interface Header {
    String getName();

    String getValue();
}
