package com.tordaria.zabava.ui.mycollection.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.mycollection.view.`MyCollectionView$$State`

/**
 * Supplies Moxy with a new MyCollectionView$$State whenever a view state is requested.
 */
class `MyCollectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MyCollectionView$$State`()
}
