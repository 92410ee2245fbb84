// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver.http;

/** A header with a fixed name and value. */
public class BasicHeader implements Header {
    private final String name;
    private final String value;

    public BasicHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override public String getName() { return name; }

    @Override public String getValue() { return value; }

    @Override public String toString() { return name + ": " + value; }
}
