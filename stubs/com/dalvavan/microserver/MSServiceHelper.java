// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver;

import android.content.Context;

/** Starts and stops the server and passes its events to the app's observers. */
public class MSServiceHelper {
    /** Told when the service is bound and unbound. */
    public abstract static class BindObserver {
        public abstract void onBind();

        public abstract void onUnbind();
    }

    private final MicroServer server = MicroServer.getInstance();
    private BindObserver bindObserver;

    public MSServiceHelper(Context context) {
        server.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isServiceRunning() { return server.isRunning(); }

    /** True while a head-unit client is connected. */
    public boolean isConnected() { return server.isConnected(); }

    /** Starts serving [config]; the bind observer is then told onBind. */
    public void start(MSConfig config) {
        try {
            server.start(config);
        } catch (java.io.IOException e) {
            server.error(1, "Cannot start: " + e.getMessage());
            return;
        }
        if (bindObserver != null) bindObserver.onBind();
    }

    /** Stops serving; false when it was not running. */
    public boolean stop() {
        boolean wasRunning = server.stop();
        if (wasRunning && bindObserver != null) bindObserver.onUnbind();
        return wasRunning;
    }

    /** The stand-in runs in the app's process: nothing to promote. */
    public void startForeground() { }

    public void addConnectionObserver(IMSSConnectionObserver observer) { server.connectionObservers.add(observer); }

    public void addErrorObserver(IMSSErrorObserver observer) { server.errorObservers.add(observer); }

    public void setBindObserver(BindObserver observer) { bindObserver = observer; }
}
