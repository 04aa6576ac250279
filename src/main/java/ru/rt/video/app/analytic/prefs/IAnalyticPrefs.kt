package ru.rt.video.app.analytic.prefs

/**
 * The session and user settings the analytics read.
 */
interface IAnalyticPrefs {
    fun getSessionId(): String
    fun getSessionState(): String
    fun getDeviceUid(): String
    fun getCurrentProfileId(): Int?
    fun isTestUser(): Boolean
    fun platformNameOrDefault(): String
}
