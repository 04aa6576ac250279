/*
 * Lists device types and maps each one to a string resource for its label through deviceTypeRes.
 * The when there has no else branch, so a new constant without a matching branch will not compile.
 * Deprecated legacy constants still get labels because the server may still return them in device
 * lists.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.network_data.R

enum class DeviceType {
    NCMOBILEANDROID,
    NCTABLETANDROID,
    NCSTVSAMSUNGORSAY,
    NCSTVLGWEBOS,
    NCIPHONE,
    NCIPAD,
    ANDROIDTV,
    APPLETV,
    STB,
    WEB,
    B2BANDROID,
    OTTSTB,
    @Deprecated(DEPRECATE_MESSAGE) IPAD,
    @Deprecated(DEPRECATE_MESSAGE) IPHONE,
    @Deprecated(DEPRECATE_MESSAGE) ANDROID,
    @Deprecated(DEPRECATE_MESSAGE) SMARTTVLG,
    @Deprecated(DEPRECATE_MESSAGE) SMARTTVSAMSUNG,
    @Deprecated(DEPRECATE_MESSAGE) SMARTTVTIZEN;

    /**
     * Labels are shared, so the mapping cannot be reversed: NCIPAD and IPAD both give device_ipad.
     */
    val deviceTypeRes: Int
        get() = when (this) {
            NCMOBILEANDROID -> R.string.device_android_phone
            NCTABLETANDROID -> R.string.device_android_tablet
            NCSTVSAMSUNGORSAY -> R.string.device_smart_tv_samsung
            NCSTVLGWEBOS -> R.string.device_smart_tv_lg
            NCIPHONE -> R.string.device_iphone
            NCIPAD -> R.string.device_ipad
            ANDROIDTV -> R.string.device_android_tv
            APPLETV -> R.string.device_apple_tv
            IPAD -> R.string.device_ipad
            // OTTSTB and STB share one branch and show the same label.
            OTTSTB, STB -> R.string.device_stb
            WEB -> R.string.device_web
            IPHONE -> R.string.device_iphone
            ANDROID -> R.string.device_android_phone
            SMARTTVLG -> R.string.device_smart_tv_lg
            SMARTTVSAMSUNG -> R.string.device_smart_tv_samsung
            // The Tizen constant reuses the Samsung smart TV label.
            SMARTTVTIZEN -> R.string.device_smart_tv_samsung
            B2BANDROID -> R.string.device_b2b_android
        }

    companion object {
        const val DEPRECATE_MESSAGE = "Legacy type - we do not send it anymore, but server can return it in devices list"
    }
}
