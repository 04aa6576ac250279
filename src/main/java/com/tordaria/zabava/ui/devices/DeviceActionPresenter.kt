/*
 * Turns a DeviceAction into a card inflated from device_card_view, colouring it by active state
 * and filling in the icon, type label, name and lock icon.
 */
package com.tordaria.zabava.ui.devices

import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.getColorCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import ru.devcm.livetv.R

class DeviceActionPresenter(
    context: Context
) : AbstractCardPresenter<BaseCardView, DeviceAction>(context) {

    override fun createCardView(parent: ViewGroup): BaseCardView {
        // Inflates without attaching to parent, so the caller decides where the card is added.
        return LayoutInflater.from(context)
            .inflate(
                R.layout.device_card_view,
                parent,
                false
            ) as BaseCardView
    }

    override fun bindCardView(item: DeviceAction, view: BaseCardView) {

        // Active devices get a deep sky blue background, and all others get the default card
        // colour.
        val background = context.getColorCompat(if (item.isActive) R.color.deep_sky_blue else R.color.default_card_presenter_background)
        view.setBackgroundColor(background)

        val deviceImage: ImageView = view.findViewById(R.id.deviceImage)
        // Passes the generic device drawable as the placeholder for the icon.
        deviceImage.loadImage(
            item.deviceTypeIcon,
            placeHolder = context.getDrawable(R.drawable.device_icon_generic)
        )

        // A null type, or a type whose resource is 0, skips the label, so the type TextView is not
        // updated.
        val deviceTypeRes  = item.deviceType?.deviceTypeRes ?: 0

        if (deviceTypeRes != 0) {
            val deviceTypeText = context.getString(deviceTypeRes)
            val deviceType: TextView = view.findViewById(R.id.deviceType)
            deviceType.text = deviceTypeText
        }

        val deviceName: TextView = view.findViewById(R.id.deviceName)
        deviceName.text = item.terminalName


        val lockImage: ImageView = view.findViewById(R.id.lockIcon)
        // Hidden for mobile devices and shown only for the STB and OTTSTB types.
        lockImage.setVisibility(if (item.isMobileDevice()) View.GONE else View.VISIBLE)
    }
}
