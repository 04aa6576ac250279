/*
 * Shows each leanback row header as a white-tinted icon with a label. Its opacity rises from the
 * resting alpha to 1 as the header is selected. Binding takes the icon from MenuIconsCache by the
 * header's iconUrl, or else a bundled drawable chosen by the header id. ImageTarget is a Glide
 * target that shows a loaded icon and stores it in that cache, so later binds of the same URL
 * reuse it.
 */
package com.tordaria.zabava.ui.common

import ru.rt.video.app.ext.view.inflate
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.tordaria.zabava.ui.menu.view.MenuIconsCache
import ru.devcm.livetv.R

class HeaderItemWithIconPresenter(
    private val menuIconsCache: MenuIconsCache
) : RowHeaderPresenter() {
    /**
     * Resting opacity of an unselected header. It is read when a view is created and on every
     * select-level change, so a new value reaches existing views only at their next selection
     * change.
     */
    var alpha = 0.5f
        set(value) {
            field = value
        }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return RowHeaderPresenter.ViewHolder(parent.inflate(R.layout.header_item_with_icon).apply {
            // The qualified this is needed because a bare alpha inside apply would refer to the
            // inflated View's own property.
            alpha = this@HeaderItemWithIconPresenter.alpha
        })
    }

    override fun onSelectLevelChanged(vh: RowHeaderPresenter.ViewHolder) {
        // Interpolates linearly from alpha at selectLevel 0 to 1 at selectLevel 1; with alpha 0.5
        // and level 0.5 the view gets 0.5 + 0.5 * 0.5 = 0.75.
        vh.view.alpha = alpha + (1f - alpha) * vh.selectLevel
    }

    private fun applyIcon(imageView: ImageView, icon: Drawable) {
        imageView.setImageDrawable(icon)
        imageView.drawable.setTint(ContextCompat.getColor(imageView.context, R.color.white))
    }

    /**
     * The loading and cleared callbacks are empty, so the view keeps whatever icon it already
     * shows.
     */
    inner class ImageTarget(private val imageView: ImageView, private val iconUrl: String) : CustomViewTarget<ImageView, Drawable>(imageView) {
        override fun onResourceLoading(placeholder: Drawable?) {}

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            applyIcon(imageView, resource)
            // Stores the icon under iconUrl, which is the key onBindViewHolder looks up first.
            menuIconsCache.putIcon(iconUrl, resource)
        }

        override fun onResourceCleared(placeholder: Drawable?) {}

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // With no error drawable the current image stays as it is.
            errorDrawable ?: return
            applyIcon(imageView, errorDrawable)
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // The item must be a Row whose headerItem is a HeaderItemWithIcon; anything else throws
        // ClassCastException here.
        val headerItem = (item as Row).headerItem as HeaderItemWithIcon
        val rootView = viewHolder.view

        val imageView = rootView.findViewById<AppCompatImageView>(R.id.header_icon)
        val cachedIcon = menuIconsCache.icons[headerItem.iconUrl]
        // A cached icon always wins; otherwise the id picks the drawable, so id 24 gives the sport
        // icon and any unlisted id such as 50 falls to the apps icon.
        val iconDrawable = cachedIcon ?: rootView.resources.getDrawable(when(headerItem.id.toInt()) {
            40 -> R.drawable.navigation_menu_home
            41 -> R.drawable.navigation_menu_movies
            42 -> R.drawable.navigation_menu_serials
            43 -> R.drawable.navigation_menu_kids
            16 -> R.drawable.navigation_menu_tv
            17 -> R.drawable.navigation_menu_hd
            18 -> R.drawable.navigation_menu_efir
            19 -> R.drawable.navigation_menu_info
            20 -> R.drawable.navigation_menu_razv
            21 -> R.drawable.navigation_menu_pozn
            22 -> R.drawable.navigation_menu_kid
            23 -> R.drawable.navigation_menu_edu
            24 -> R.drawable.navigation_menu_sport
            25 -> R.drawable.navigation_menu_mov
            26 -> R.drawable.navigation_menu_male
            27 -> R.drawable.navigation_menu_female
            28 -> R.drawable.navigation_menu_mus
            29 -> R.drawable.navigation_menu_food
            30 -> R.drawable.navigation_menu_god
            31 -> R.drawable.navigation_menu_nat
            32 -> R.drawable.navigation_menu_fed
            33 -> R.drawable.navigation_menu_reg
            34 -> R.drawable.navigation_menu_shop
            35 -> R.drawable.navigation_menu_ero
            12 -> R.drawable.navigation_menu_favorites
            9 -> R.drawable.navigation_menu_multiscreen
            77 -> R.drawable.navigation_menu_qa
            else -> R.drawable.navigation_menu_apps
        }, null)

        imageView.setImageDrawable(iconDrawable)
        // Every bound icon is tinted white, the same as in applyIcon.
        imageView.drawable.setTint(ContextCompat.getColor(imageView.context, R.color.white))

        val labelText = rootView.findViewById<TextView>(R.id.header_label)
        labelText.text = headerItem.name
    }

    /**
     * The icon and label are left in place because the next bind overwrites both.
     */
    override fun onUnbindViewHolder(holder: Presenter.ViewHolder?) {
        //nothing
    }
}
