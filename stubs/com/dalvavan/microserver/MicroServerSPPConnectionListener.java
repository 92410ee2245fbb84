// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver;

/** Told of head-unit link events: 1 connected, 2 disconnected. */
public interface MicroServerSPPConnectionListener {
    void onConnectionEvent(int eventCode);
}
