/*
 * Forwards programme selections to epgSelectedAction while dropping repeats. The last forwarded
 * item is kept in selectedEpg.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.listener

import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import ru.rt.video.app.networkdata.data.EpgData

class EpgSelectedListener(
    private val epgSelectedAction: (epgData: EpgData) -> Unit
) : OnItemViewSelectedListener {

    /**
     * Updated only when the action fires, so skipped selections do not change what later ones are
     * compared with.
     */
    private var selectedEpg: EpgData? = null

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Example: moving from fake A to fake B is skipped, but from fake B to a real one fires.
        // Items are compared by epg equality.
        val epgData = item as? EpgData
        // Skip reselecting the same epg and moving between two fake epgs
        if (epgData != null
            && epgData.epg != selectedEpg?.epg
            && (!epgData.epg.isFake || selectedEpg?.epg?.isFake != true)
        ) {
            epgSelectedAction.invoke(epgData)
            selectedEpg = epgData
        }

    }
}
