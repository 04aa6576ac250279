package ru.rt.video.app.utils

/**
 * Tells whether this build of the app may take payments.
 */
class AppInfoHelper(
    private val appSignatureInspector: IAppSignatureInspector,
    val isPurchaseFeatureSupported: Boolean,
    val isDebug: Boolean
) {
    fun isAppValid(): Boolean = appSignatureInspector.isSignatureValid()
}
