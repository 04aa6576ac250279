/*
 * Exposes two boolean queries, login state and test-user status, with no setters.
 */
package ru.rt.video.app.domain.api.preference

/**
 * Настройки модуля домена.
 */
interface IDomainPrefs {
    fun getLoggedIn(): Boolean
    fun isTestUser(): Boolean
}
