package ru.rt.video.vmxclient.viewrightwebclient.exception

/**
 * Stand-in for the VMX client SDK's exception (the SDK is not served): a failed client call with
 * the client's error code.
 */
open class ViewRightWebClientException(val code: Int, message: String) : VmxException(message) {
    override fun toString(): String = "ViewRightWebClientException(code=$code, message=$message)"
}
