/*
 * Supplies one button presenter for every playback control, whatever the item's type. The
 * presenter binds an Action's icon, label and accessibility description into an ActionViewHolder.
 * While binding, it stores the channel and EPG buttons in TvPlayerActivity's companion, and it
 * tints DisableActions by their flag. Each holder hides its label until its button gains focus.
 */
package com.tordaria.zabava.ui.tvcard

import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.ext.view.inflate
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.leanback.widget.Action
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.tordaria.zabava.ui.common.glue.actions.ChangeEpgAction
import com.tordaria.zabava.ui.common.glue.actions.SelectChannelsAction
import ru.devcm.livetv.R

class SecondaryButtonPresenterSelector : PresenterSelector() {
  val primaryPresenter: Presenter = ControlButtonPresenter(R.layout.control_button_primary)

  override fun getPresenter(item: Any?): Presenter {
    return primaryPresenter
  }

  override fun getPresenters(): Array<Presenter> = arrayOf(primaryPresenter)

  class ControlButtonPresenter(@LayoutRes internal val layoutResId: Int) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        ActionViewHolder(parent.inflate(layoutResId))

    // Clears the icon, label and description so a recycled view does not show the previous action.
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
      val holder = viewHolder as ActionViewHolder
      holder.icon.setImageDrawable(null)
      holder.label?.text = null
      holder.button.contentDescription = null
    }

    override fun setOnClickListener(viewHolder: Presenter.ViewHolder, listener: View.OnClickListener) {
      (viewHolder as ActionViewHolder).button.setOnClickListener(listener)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
      val action = item as Action
      val holder = viewHolder as ActionViewHolder
      holder.icon.setImageDrawable(action.icon)
      holder.label?.let {
        it.text = action.label1
        it.setTextColor(it.context.getColorCompat(R.color.white))
      }
      // A non-empty label2 wins over label1. For example, label1 "EPG" with label2 "Program guide"
      // gives the description "Program guide".
      var contentDescription: CharSequence? = action.label1
      if (!TextUtils.isEmpty(action.label2)) {
        contentDescription = action.label2
      }
      val v = holder.button
      // Each bind overwrites the shared static reference, so the activity holds the most recently
      // bound view for each of these two actions.
      if (action is SelectChannelsAction) {
        TvPlayerActivity.chanButton = v
      }
      if (action is ChangeEpgAction) {
        TvPlayerActivity.epgButton = v
      }
      // The focus event is sent only when the description actually changes, so rebinding the same
      // action stays silent.
      if (!TextUtils.equals(v.contentDescription, contentDescription)) {
        holder.button.contentDescription = contentDescription
        holder.button.sendAccessibilityEvent(
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
      }
      // Enabled means white and disabled means white_40. Other actions keep the white label set
      // above and an untinted icon.
      if (action is DisableAction) {
        val color = holder.view.context.getColorCompat(if (action.isEnabled)
          R.color.white else R.color.white_40)

        holder.icon.drawable?.setTint(color)
        holder.label?.setTextColor(color)
      }
    }
  }

  class ActionViewHolder(view: View) : Presenter.ViewHolder(view) {
    internal var icon: ImageView = view.findViewById(R.id.icon)
    /**
     * Nullable because the inflated layout may have no label view.
     */
    internal var label: TextView? = view.findViewById(R.id.label)
    internal var button: View = view.findViewById(R.id.button)

    init {
      // The label starts hidden and is shown only while the button has focus.
      label?.visibility = View.GONE
      button.setOnFocusChangeListener { _, hasFocus ->
        label?.visibility = if (hasFocus) View.VISIBLE else View.GONE
      }
    }
  }
}
