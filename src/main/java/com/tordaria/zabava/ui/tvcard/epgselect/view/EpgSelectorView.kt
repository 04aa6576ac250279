/*
 * Screen commands for the programme picker: list programmes, refresh one row by position, or
 * report an error and close.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.view

import com.arellomobile.mvp.MvpView

import ru.rt.video.app.networkdata.data.EpgData

interface EpgSelectorView : MvpView {
    fun showErrorAndCloseFragment(errorMessage: String)
    fun updateItemByPosition(position: Int)
    fun showEpgs(epgs: List<EpgData>)
}
