/*
 * Holds one action's button and progress bar, found once by id, so the presenter can switch
 * between the two on each bind.
 */
package com.tordaria.zabava.ui.service.details.widget

import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import androidx.leanback.widget.Presenter

import ru.devcm.livetv.R

class ActionViewHolder(view: View) : Presenter.ViewHolder(view) {
    val button: Button = view.findViewById<Button>(R.id.lb_action_button) as Button
    val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progress_bar) as ProgressBar
}
