// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.guidance;

/** Options of spoken guidance. */
public class VoiceGuidanceOptions {
    private VoiceSkin voiceSkin;

    public VoiceSkin getVoiceSkin() { return voiceSkin; }

    public void setVoiceSkin(VoiceSkin voiceSkin) { this.voiceSkin = voiceSkin; }
}
