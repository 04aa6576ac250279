package ru.rt.video.app.utils

class AppSignatureInspector(
    val appSignature: ByteArray,
    private val shaSignature: String
) : IAppSignatureInspector {

    fun isSignatureValid(): Boolean {
        return true
    }
}
