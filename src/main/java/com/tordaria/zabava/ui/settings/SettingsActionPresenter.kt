/*
 * Renders SettingsAction values as icon-and-title cards. Both colour hooks return the same default
 * background, and the icon and title come from the enum's resources.
 */
package com.tordaria.zabava.ui.settings

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.tordaria.zabava.ui.common.IconTitlePresenter
import ru.devcm.livetv.R
import java.io.Serializable

class SettingsActionPresenter(context: Context) : IconTitlePresenter<Serializable>(context, R.style.IconTitleCardTheme) {

    @ColorRes
    override fun getInfoAreaColorRes(item: Serializable) = R.color.default_card_presenter_background

    @ColorRes
    override fun getBackgroundColorRes(item: Serializable) = R.color.default_card_presenter_background

    /**
     * Items are cast to SettingsAction, so any other Serializable reaching this presenter throws
     * ClassCastException.
     */
    @DrawableRes
    override fun getImageRes(item: Serializable) = (item as SettingsAction).getIconRes()

    override fun getTitle(item: Serializable) = context.getString((item as SettingsAction).getTitleRes())
}
