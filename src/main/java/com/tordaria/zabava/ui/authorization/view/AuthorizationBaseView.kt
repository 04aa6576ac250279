/*
 * View contract shared by the authorization steps. It adds keyboard hiding, a success screen and
 * sign-in with credentials to progress and navigation.
 */
package com.tordaria.zabava.ui.authorization.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

interface AuthorizationBaseView : MvpProgressView, NavigableView {

    fun hideKeyboard()

    fun showAuthorizationSuccess()

    fun authorizeWithCredentials(loginName: String, password: String)
}
