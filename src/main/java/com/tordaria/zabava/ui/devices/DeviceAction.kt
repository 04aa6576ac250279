/*
 * Holds one device's id, name, type, icon and active flag as a Serializable value with
 * field-by-field equality, hashing and text form.
 */
package com.tordaria.zabava.ui.devices

import java.io.Serializable
import ru.rt.video.app.networkdata.data.DeviceType

class DeviceAction(
    val uid: String,
    val terminalName: String,
    val deviceType: DeviceType?,
    val deviceTypeIcon: String?,
    val isActive: Boolean
) : Serializable {

    /**
     * True for any type other than OTTSTB and STB, including a null type.
     */
    fun isMobileDevice(): Boolean {
        return deviceType != DeviceType.OTTSTB && deviceType != DeviceType.STB
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceAction) return false

        if (uid != other.uid) return false
        if (terminalName != other.terminalName) return false
        if (deviceType != other.deviceType) return false
        if (deviceTypeIcon != other.deviceTypeIcon) return false
        if (isActive != other.isActive) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the five fields that equals compares, with null fields adding 0 and isActive
        // adding 1 or 0, so equal actions hash alike.
        var result = uid.hashCode()
        result = 31 * result + terminalName.hashCode()
        result = 31 * result + (deviceType?.hashCode() ?: 0)
        result = 31 * result + (deviceTypeIcon?.hashCode() ?: 0)
        result = 31 * result + (if (isActive) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DeviceAction(uid=$uid, terminalName=$terminalName, deviceType=$deviceType, deviceTypeIcon=$deviceTypeIcon, isActive=$isActive)"
    }


}
