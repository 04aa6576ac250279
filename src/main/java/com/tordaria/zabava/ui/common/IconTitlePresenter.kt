/*
 * Base presenter that draws Serializable items as leanback ImageCardViews. Subclasses must supply
 * the title and the background color. They may override the hooks for the image, the info-area
 * color and custom images. bindCardView queries these hooks in turn, and onCardViewUnbound clears
 * the main image.
 */
package com.tordaria.zabava.ui.common

import ru.rt.video.app.utils.getColorCompat
import android.content.Context
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import java.io.Serializable

abstract class IconTitlePresenter<T : Serializable>(context: Context, cardThemeResId: Int) :
        AbstractCardPresenter<BaseCardView, T>(context, themeResId = cardThemeResId) {
    override fun createCardView(parent: ViewGroup): BaseCardView {
        return ImageCardView(context)
    }

    protected abstract fun getTitle(item: T): String?

    @DrawableRes
    protected open fun getImageRes(item: T): Int {
        // The returned id goes to context.getDrawable whenever hasCustomImage returns false.
        return 0
    }

    protected open fun getInfoAreaColorRes(item: T): Int {
        // 0 means the info area keeps its own background color.
        return 0
    }

    protected abstract fun getBackgroundColorRes(item: T): Int

    /**
     * Returning true means the subclass has set the image itself, so getImageRes is not consulted.
     */
    protected open fun hasCustomImage(cardView: ImageCardView, item: T): Boolean {
        return false
    }

    override fun bindCardView(item: T, cardView: BaseCardView) {
        with(cardView as ImageCardView) {
            // A null title is shown as an empty string.
            titleText = getTitle(item) ?: ""
            setBackgroundColor(this@IconTitlePresenter.context.getColorCompat(getBackgroundColorRes(item)))
            val infoAreaColorRes = getInfoAreaColorRes(item)
            if (infoAreaColorRes != 0) {
                setInfoAreaBackgroundColor(this@IconTitlePresenter.context.getColorCompat(infoAreaColorRes))
            }

            if (!hasCustomImage(this, item)) {
                mainImage = this@IconTitlePresenter.context.getDrawable(getImageRes(item))
            }
        }
    }

    override fun onCardViewUnbound(view: BaseCardView) {
        // Dropping the drawable means a recycled card shows no stale image.
        with(view as ImageCardView) { mainImage = null }
    }
}
