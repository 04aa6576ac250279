package com.tordaria.zabava.ui.myscreen

import android.content.Context

import androidx.leanback.widget.ImageCardView

import com.tordaria.zabava.ui.common.IconTitlePresenter

import io.reactivex.internal.operators.single.SingleInternalHelper

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Device

class DeviceCardPresenter(context: Context) : IconTitlePresenter<Device>(context, R.style.DeviceCardStyle) {
    override fun getInfoAreaColorRes(item: Device): Int {
        return R.color.default_card_presenter_background
    }

    /**
     * Always returns true after loading the icon into the card's main image view itself.
     */
    override fun hasCustomImage(cardView: ImageCardView, item: Device): Boolean {
        // Loads the device type icon, with the generic device icon as placeholder
        SingleInternalHelper.a(
            cardView.mainImageView, item.deviceTypeIcon, 0, 0,
            context.getDrawable(R.drawable.device_icon_generic), null, false, true, false, false, null, null,
            arrayOf(), 1974
        )

        return true
    }

    /**
     * The card title is the device's terminal name.
     */
    override fun getTitle(item: Device): String {
        return item.terminalName
    }
}
