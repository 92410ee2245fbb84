// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver;

/** Makes a new module for each request. */
public interface MSModuleFactory {
    MSModule create();
}
