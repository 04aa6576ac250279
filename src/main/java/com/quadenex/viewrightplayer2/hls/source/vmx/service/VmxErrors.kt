package com.quadenex.viewrightplayer2.hls.source.vmx.service

/**
 * Values are compared with vmxException.code of a failed VmxOperationResult in VmxService.start.
 */
enum class VmxErrors(val errorCode: Int) {
    NO_CONNECTION(1),
    STORE_FILE_DOES_NOT_EXISTS_VMX_ERROR(15),
    SWITCH_TO_OFFLINE_VMX_ERROR(43),
    BAD_STATE(50),
    FAILED_COMMON_RESOURCES_INIT(51),
    EMULATOR_DETECTED(59)

}
