/*
 * Exception type that only wraps a cause throwable and adds no message or fields.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx

class VmxIdleException(throwable: Throwable) : Exception(throwable)
