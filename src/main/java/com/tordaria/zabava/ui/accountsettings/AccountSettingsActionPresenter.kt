/*
 * Draws AccountSettingsAction values as icon-and-title cards on the shared IconTitlePresenter
 * base, using one background colour for both the info area and the card.
 */
package com.tordaria.zabava.ui.accountsettings

import android.content.Context
import com.tordaria.zabava.ui.common.IconTitlePresenter
import java.io.Serializable
import ru.devcm.livetv.R

class AccountSettingsActionPresenter(context: Context) : IconTitlePresenter<Serializable>(context, R.style.IconTitleCardTheme) {
    override fun getInfoAreaColorRes(item: Serializable): Int {
        return R.color.default_card_presenter_background
    }

    override fun getImageRes(item: Serializable): Int {
        // Items must be AccountSettingsAction values, because any other Serializable passed here
        // or to getTitle throws ClassCastException.
        return (item as AccountSettingsAction).iconRes
    }

    override fun getTitle(item: Serializable): String {
        return context.getString((item as AccountSettingsAction).titleRes)
    }

    override fun getBackgroundColorRes(item: Serializable): Int {
        return R.color.default_card_presenter_background
    }
}
