package ru.rt.video.vmxclient.viewrightwebclient.exception

/**
 * Stand-in for the VMX client SDK's base exception (the SDK is not served).
 */
open class VmxException(message: String) : Exception(message)
