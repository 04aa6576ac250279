/*
 * Base for each change-flow step presenter. Moxy calls onFirstViewAttach once, which triggers
 * loadStep, and the view later reports text through submitInput or an id through submitId.
 */
package com.tordaria.zabava.ui.accountsettings.change.common

import com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeView
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter

abstract class AccountSettingsChangePresenter : BaseMvpPresenter<AccountSettingsChangeView>() {

    abstract fun loadStep()

    abstract fun submitInput(text: String)

    abstract fun submitId(id: Long)

    override fun onFirstViewAttach() {
        loadStep()
    }
}
