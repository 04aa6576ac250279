package ru.rt.video.app.utils

/**
 * Utility interface для проверки является ли приложение поддельным
 */
interface IAppSignatureInspector {
    fun isSignatureValid(): Boolean
}
