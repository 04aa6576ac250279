/*
 * Describes one choice on a change step; a resend action carries its delay in seconds, which is
 * zero by default.
 */
package com.tordaria.zabava.ui.accountsettings.change.common

import androidx.annotation.StringRes

data class AccountSettingsChangeAction(
    val id: Long,
    @StringRes val titleResId: Int,
    val isResendAction: Boolean = false,
    val resendAfterSeconds: Int = 0
)
