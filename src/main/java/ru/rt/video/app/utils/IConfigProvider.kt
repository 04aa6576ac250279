package ru.rt.video.app.utils

/**
 * Объект, получающий и хранящий окружение (конфигурацию)
 */
interface IConfigProvider {
    fun isDebug(): Boolean
    fun getCommitHash(): String
    fun getBuildNumber(): Int
    fun getBuildDate(): String
    fun getVersionName(): String
    fun onAppUpdated()
}
