/*
 * Holds a client's provisioning state, certificate expiry flag and time, and company name;
 * toString is overridden to build a field listing through TextBuilder.
 */
package ru.rt.video.vmxclient.viewrightwebclient.data

import app.util.text.TextBuilder

data class ClientStatus(val isProvisioned: Boolean, val isCertExpired: Boolean, val certExpirationTime: Long, val companyName: String) {
    override fun toString(): String =
            TextBuilder.appendTwo(TextBuilder.newBuilderFrom("ClientStatus(isProvisioned=").append(isProvisioned)
                    .append(", isCertExpired=").append(isCertExpired)
                    .append(", certExpirationTime=").append(certExpirationTime)
                    .append(", companyName="), companyName, ")")
}
