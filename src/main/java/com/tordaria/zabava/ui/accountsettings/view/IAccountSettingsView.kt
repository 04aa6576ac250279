package com.tordaria.zabava.ui.accountsettings.view

import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

/**
 * Declares no members of its own beyond NavigableView.
 */
interface IAccountSettingsView : NavigableView
