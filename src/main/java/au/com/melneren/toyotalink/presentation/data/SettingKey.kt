/*
 * Constant keys for settings: terms acceptance, toll avoidance, voice guidance and route type;
 * each value equals its own name.
 */
package au.com.melneren.toyotalink.presentation.data

object SettingKey {
    const val TERMS_AND_CONDITIONS_ACCEPTED = "TERMS_AND_CONDITIONS_ACCEPTED"
    const val AVOID_TOLLWAYS = "AVOID_TOLLWAYS"
    const val VOICE_GUIDEANCE_ENABLED = "VOICE_GUIDEANCE_ENABLED"
    const val ROUTE_TYPE = "ROUTE_TYPE"
}
