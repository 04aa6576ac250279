/*
 * Binds guided-action rows into a custom item layout that must contain the title and description
 * TextViews. After the default binding, the row's interactivity and text color are re-applied from
 * the action's enabled flag. The title text is set again, and the description view is shown only
 * when there is text for it. Every view lookup goes through findViewById on the row, so nothing is
 * cached between binds.
 */
package com.tordaria.zabava.ui.common.guided

import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.utils.getColorCompat
import android.text.TextUtils
import android.widget.TextView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.tv.R.id
import ru.devcm.livetv.R

class MultiLineTitleGuidedActionsStylist : GuidedActionsStylist() {
    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        // The default bind runs first, so every value set below overrides whatever it applied to
        // the same views.
        super.onBindViewHolder(vh, action)
        val container = vh.itemView

        // Clickability, focus and the white versus white_40 text color all follow action.isEnabled, so a
        // row where it is false can be neither focused nor clicked.
        container.isClickable = action.isEnabled
        container.isFocusable = action.isEnabled

        if (action.isEnabled) {
            container.findViewById<TextView>(id.title).setTextColor(container.context.getColorCompat(R.color.white))
            container.findViewById<TextView>(id.description).setTextColor(container.context.getColorCompat(R.color.white))

        } else {
            container.findViewById<TextView>(id.title).setTextColor(container.context.getColorCompat(R.color.white_40))
            container.findViewById<TextView>(id.description).setTextColor(container.context.getColorCompat(R.color.white_40))
        }

        // Rows are recycled, so the title and the description visibility are reset on every bind
        // instead of being kept from a previous action.
        container.findViewById<TextView>(id.title).text = action.title
        val description = action.description

        // TextUtils.isEmpty is true for both null and zero length, so a null description also
        // hides the view rather than showing blank space.
        if (TextUtils.isEmpty(description)) {
            container.findViewById<TextView>(id.description).makeGone()
        } else {
            container.findViewById<TextView>(id.description).text = description
            container.findViewById<TextView>(id.description).makeVisible()
        }
    }

    /**
     * If this layout lacks either id.title or id.description, the findViewById calls above return
     * null and the bind throws NullPointerException.
     */
    override fun onProvideItemLayoutId(): Int {
        return R.layout.guided_action_multiline_title
    }
}
