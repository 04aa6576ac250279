/*
 * Renders a Date as a day header in the programme guide, showing the weekday, day number and month
 * name.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import ru.rt.video.app.utils.formatDate
import ru.rt.video.app.ext.view.inflate
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import java.util.Date
import kotlinx.android.synthetic.main.epg_date.view.*
import ru.devcm.livetv.R

class EpgDatePresenter : Presenter() {

    class DateViewHolder(view: View) : Presenter.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = DateViewHolder(parent.inflate(R.layout.epg_date))

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val date = item as Date
        // With the pattern "EEEE, dd MMMM", capitalize upper-cases only the first character. A
        // lower-case weekday name therefore starts with a capital, while the month name keeps the
        // case formatDate gave it.
        viewHolder.view.date.text = formatDate(date, "EEEE, dd MMMM").capitalize()
    }
}
