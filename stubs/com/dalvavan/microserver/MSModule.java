// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver;

/** A handler of the requests under one path; every module extends AbstractMSModuleImpl. */
public interface MSModule {
}
