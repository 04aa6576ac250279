/*
 * Renders a Device as an icon-title card in DeviceCardStyle. The title is terminalName, the
 * background and info area both use the default card colour, and the image is loaded from
 * deviceTypeIcon.
 */
package com.tordaria.zabava.ui.myscreen

import android.content.Context

import androidx.leanback.widget.ImageCardView

import com.tordaria.zabava.ui.common.IconTitlePresenter

import ru.rt.video.app.utils.loadImage

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Device

class DeviceCardPresenter(context: Context) : IconTitlePresenter<Device>(context, R.style.DeviceCardStyle) {
    override fun getBackgroundColorRes(item: Device): Int = R.color.default_card_presenter_background

    override fun getInfoAreaColorRes(item: Device): Int {
        return R.color.default_card_presenter_background
    }

    override fun hasCustomImage(cardView: ImageCardView, item: Device): Boolean {
        // Loads the device type icon, with the generic device icon as placeholder
        cardView.mainImageView.loadImage(
            item.deviceTypeIcon, placeHolder = context.getDrawable(R.drawable.device_icon_generic), fitCenter = true
        )

        // Returns true unconditionally, reporting that the image was supplied here whether or not
        // the icon load later succeeds.
        return true
    }

    override fun getTitle(item: Device): String {
        return item.terminalName
    }
}
