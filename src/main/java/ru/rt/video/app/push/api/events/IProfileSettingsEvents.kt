package ru.rt.video.app.push.api.events

/**
 * Changes of the account's contacts.
 */
interface IProfileSettingsEvents {
    fun notifyEmailChanged(email: String)

    fun notifyPhoneChanged(phone: String)

    fun notifyContactLinked()
}
