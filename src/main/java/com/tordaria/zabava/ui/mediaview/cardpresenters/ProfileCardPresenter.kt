/*
 * Supplies the background color, icon and title for Profile items shown as icon-and-title cards.
 * The card whose profile id equals profileId is highlighted, and the icon is picked by profile
 * type; every method casts the item to Profile.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import com.tordaria.zabava.ui.common.IconTitlePresenter
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileType

class ProfileCardPresenter(val profileId: Int, context: Context)
    : IconTitlePresenter<Serializable>(context, R.style.IconTitleCardTheme) {

    override fun getBackgroundColorRes(item: Serializable): Int {
        // Example: with profileId 3, the profile with id 3 gets deep_sky_blue and every other
        // profile gets the default card background.
        return if ((item as Profile).id == profileId)
            R.color.deep_sky_blue
        else
            R.color.default_card_presenter_background
    }

    override fun getInfoAreaColorRes(item: Serializable): Int {
        super.getInfoAreaColorRes(item as Profile)
        return 0
    }

    override fun getImageRes(item: Serializable): Int {
        // Types other than MASTER, CHILD and ADD fall back to profile_default.
        return when ((item as Profile).type) {
            ProfileType.MASTER -> R.drawable.profile_master
            ProfileType.CHILD -> R.drawable.profile_child
            ProfileType.ADD -> R.drawable.profile_add
            else -> R.drawable.profile_default
        }
    }

    override fun getTitle(item: Serializable): String? {
        // A null name yields a null title, which the nullable return type allows.
        return (item as Profile).name
    }
}
