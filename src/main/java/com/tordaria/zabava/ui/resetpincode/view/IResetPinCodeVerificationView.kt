/*
 * Combines progress, error and navigation view contracts for the PIN reset verification screen,
 * adding no members of its own.
 */
package com.tordaria.zabava.ui.resetpincode.view

import com.tordaria.zabava.ui.common.ErrorView
import com.tordaria.zabava.ui.common.ProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

interface IResetPinCodeVerificationView : ProgressView, ErrorView, NavigableView {
}
