/*
 * Maps EpgData to a card presenter and Date to a header presenter, creating a new presenter
 * instance on every call.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import java.util.Date
import ru.rt.video.app.networkdata.data.EpgData

class EpgPresenterSelector : PresenterSelector() {

    override fun getPresenter(item: Any?): Presenter? = when (item) {
        is EpgData -> EpgCardPresenter()
        is Date -> EpgDatePresenter()
        else -> null
    }
}
