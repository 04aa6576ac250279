/*
 * Describes profile-wide stored state: session id and state, device uid, login flag, account name,
 * auth mode and blocked flag, plus the saved menu items and default menu item. ProfileModule
 * passes it to several interactors.
 */
package ru.rt.video.app.profile.api.preferences

import io.reactivex.subjects.Subject
import ru.rt.video.app.networkdata.data.AuthMode
import ru.rt.video.app.networkdata.data.MenuItem
import ru.rt.video.app.utils.prefs.ICleanablePreference
import ru.rt.video.app.utils.prefs.ObjectPreference

/**
 * Preferences of the profile module; ProfileModule passes one preferences object to several interactors.
 */
interface IProfilePrefs {
    val menuItems: ObjectPreference<ArrayList<MenuItem>>
    val defaultMenuItem: ObjectPreference<Int>
    val isUserBlocked: ObjectPreference<Boolean>
    /**
     * A Subject rather than an ObjectPreference, so holders can both push values and observe them.
     */
    val isPin4Available: Subject<Boolean>

    fun getSessionId(): String
    fun setSessionId(newSessionId: String)
    fun getSessionState(): String
    fun setSessionState(newSessionState: String)
    fun getDeviceUid(): String
    fun setDeviceUid(deviceUid: String)
    fun setLoggedIn(loggedIn: Boolean)
    fun isUserLoggedIn(): Boolean
    fun isPersonalAccount(): Boolean
    fun setAccountName(accountName: String)
    fun setAuthMode(mode: AuthMode?)
    fun setUserBlocked(blocked: Boolean)
    /**
     * Takes any number of cleanable preferences, so one call can clear several of them.
     */
    fun clearPreferences(vararg objectPreferences: ICleanablePreference)
    fun clearUserData()
}
