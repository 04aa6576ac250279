/*
 * Outcome of a VMX operation: it counts as success exactly when no ViewRightWebClientException is
 * held, which is the default.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx

import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException

data class VmxOperationResult(val vmxException: ViewRightWebClientException? = null) {

    fun isSuccess(): Boolean = vmxException == null

}
