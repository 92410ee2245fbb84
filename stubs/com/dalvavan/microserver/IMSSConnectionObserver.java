// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver;

/** Observer of the service's head-unit link: 1 connected, 2 disconnected. */
public interface IMSSConnectionObserver {
    void onConnectionEvent(int what);

    /** Base for implementations. */
    abstract class Stub implements IMSSConnectionObserver {
    }
}
