// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.guidance;

import java.util.ArrayList;
import java.util.List;

/** The catalogue of voices: downloading it succeeds and it holds no voices. */
public class VoiceCatalog {
    /** Outcome of a download. */
    public enum Error { NONE, NOT_FOUND }

    /** Told when a download is done. */
    public interface OnDownloadDoneListener {
        void onDownloadDone(Error error);
    }

    private static final VoiceCatalog INSTANCE = new VoiceCatalog();
    private boolean localCatalogAvailable;

    public static VoiceCatalog getInstance() { return INSTANCE; }

    public boolean isLocalCatalogAvailable() { return localCatalogAvailable; }

    public List<VoicePackage> getCatalogList() { return new ArrayList<>(); }

    public boolean downloadCatalog(OnDownloadDoneListener listener) {
        localCatalogAvailable = true;
        listener.onDownloadDone(Error.NONE);
        return true;
    }

    /** Fails with NOT_FOUND: no voice is in the catalogue. */
    public boolean downloadVoice(long id, OnDownloadDoneListener listener) {
        listener.onDownloadDone(Error.NOT_FOUND);
        return false;
    }

    /** Null: no voice is in the catalogue. */
    public VoiceSkin getLocalVoiceSkin(long id) { return null; }
}
