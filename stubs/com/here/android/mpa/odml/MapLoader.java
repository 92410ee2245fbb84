// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.odml;

import java.util.ArrayList;
import java.util.List;

/** Offline map data: there is never an update to install. */
public class MapLoader {
    /** Outcome of an operation. */
    public enum ResultCode { OPERATION_SUCCESSFUL, OPERATION_BUSY, OPERATION_TIMEOUT, NO_CONNECTIVITY }

    /** Told when operations finish. */
    public interface Listener {
        void onProgress(int progress);

        void onInstallationSize(long diskSize, long networkSize);

        void onGetMapPackagesComplete(MapPackage rootMapPackage, ResultCode resultCode);

        void onCheckForUpdateComplete(boolean updateAvailable, String current, String update, ResultCode resultCode);

        void onPerformMapDataUpdateComplete(MapPackage rootMapPackage, ResultCode resultCode);

        void onInstallMapPackagesComplete(MapPackage rootMapPackage, ResultCode resultCode);

        void onUninstallMapPackagesComplete(MapPackage rootMapPackage, ResultCode resultCode);
    }

    private static final MapLoader INSTANCE = new MapLoader();
    private static final String DATA_VERSION = "0";
    private final List<Listener> listeners = new ArrayList<>();

    public static MapLoader getInstance() { return INSTANCE; }

    public void addListener(Listener listener) { listeners.add(listener); }

    /** Reports that no update is available. */
    public boolean checkForMapDataUpdate() {
        for (Listener l : new ArrayList<>(listeners)) {
            l.onCheckForUpdateComplete(false, DATA_VERSION, DATA_VERSION, ResultCode.OPERATION_SUCCESSFUL);
        }
        return true;
    }

    /** Reports the (empty) update as done. */
    public boolean performMapDataUpdate() {
        for (Listener l : new ArrayList<>(listeners)) {
            l.onPerformMapDataUpdateComplete(null, ResultCode.OPERATION_SUCCESSFUL);
        }
        return true;
    }
}
