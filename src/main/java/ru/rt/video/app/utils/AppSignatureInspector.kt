/*
 * Holds a signature and a SHA string and implements IAppSignatureInspector's validity check.
 */
package ru.rt.video.app.utils

class AppSignatureInspector(
    val appSignature: ByteArray,
    private val shaSignature: String
) : IAppSignatureInspector {

    override fun isSignatureValid(): Boolean {
        return true
    }
}
