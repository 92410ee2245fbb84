// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver;

/** Observer of the service's errors. */
public interface IMSSErrorObserver {
    void error(int errorId, String message);

    /** Base for implementations. */
    abstract class Stub implements IMSSErrorObserver {
    }
}
