package com.tordaria.zabava.ui.common.moxy.leanback

import com.arellomobile.mvp.MvpView

/**
 * [MvpView] that can show and hide a progress indicator.
 */
interface MvpProgressView : MvpView {
    /**
     * BaseMvpPresenter calls these only when its view implements this interface.
     */
    fun showProgress()
    fun hideProgress()
}
