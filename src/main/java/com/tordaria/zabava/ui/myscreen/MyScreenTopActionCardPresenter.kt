/*
 * Binds a top-row action of the "my" screen to a Leanback ImageCardView. The card gets the
 * action's title, a left-to-right two-color gradient behind the card and behind its info strip,
 * and a main image picked by the action's type. The overridden unbind hook clears that image
 * again.
 */
package com.tordaria.zabava.ui.myscreen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup

import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView

import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.common.IconTitleHintAction

import ru.rt.video.app.utils.getColorCompat

import ru.devcm.livetv.R

class MyScreenTopActionCardPresenter(context: Context)
    : AbstractCardPresenter<ImageCardView, IconTitleHintAction>(context, themeResId = R.style.IconTitleHintCardTheme) {

    /**
     * Dropping the main image on unbind means a reused card never keeps the previous action's
     * picture.
     */
    override fun onCardViewUnbound(cardView: ImageCardView) {
        cardView.mainImage = null
    }

    /**
     * Two gradient bitmaps are drawn on every bind: one at full banner size and one at the info
     * area's height.
     */
    override fun bindCardView(item: IconTitleHintAction, cardView: ImageCardView) {
        val action = item
        cardView.titleText = action.title

        // Card background: horizontal gradient between the action's two colors
        val resources = context.resources
        // Dimensions come back in pixels as Float and are truncated by toInt, so 213.6 becomes
        // 213.
        val width = context.resources.getDimension(R.dimen.banner_medium_width).toInt()
        val height = context.resources.getDimension(R.dimen.banner_medium_height).toInt()
        // The gradient end colors are read from action.iconRes and action.textRes through
        // getColorCompat, so on this path those fields must hold color resource ids.
        val startColor = context.getColorCompat(action.iconRes)
        val endColor = context.getColorCompat(action.textRes)
        // A fresh ARGB_8888 bitmap takes 4 bytes per pixel. For example, 300 x 170 pixels comes to
        // 204,000 bytes per bind.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isDither = true
        // The gradient runs from x = 0 to the full width at constant y, so color changes only
        // horizontally. Null positions spread the two colors evenly, CLAMP holds the end colors
        // past the edges, and dithering reduces banding.
        paint.shader = LinearGradient(0f, 0f, canvas.width.toFloat(), 0f,
                intArrayOf(startColor, endColor), null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        val background = BitmapDrawable(resources, bitmap)

        // Info area background: the same gradient at the info area's height
        val infoResources = context.resources
        // The width matches the card but the height is banner_medium_info_height, so the info
        // strip repeats the card's horizontal gradient at its own size.
        val infoWidth = context.resources.getDimension(R.dimen.banner_medium_width).toInt()
        val infoAreaHeight = context.resources.getDimension(R.dimen.banner_medium_info_height).toInt()
        val infoStartColor = context.getColorCompat(action.iconRes)
        val infoEndColor = context.getColorCompat(action.textRes)
        val infoAreaBitmap = Bitmap.createBitmap(infoWidth, infoAreaHeight, Bitmap.Config.ARGB_8888)
        val infoCanvas = Canvas(infoAreaBitmap)
        val infoPaint = Paint()
        infoPaint.isDither = true
        infoPaint.shader = LinearGradient(0f, 0f, infoCanvas.width.toFloat(), 0f,
                intArrayOf(infoStartColor, infoEndColor), null, Shader.TileMode.CLAMP)
        infoCanvas.drawRect(0f, 0f, infoCanvas.width.toFloat(), infoCanvas.height.toFloat(), infoPaint)
        val infoAreaBackground = BitmapDrawable(infoResources, infoAreaBitmap)

        cardView.background = background
        cardView.infoAreaBackground = infoAreaBackground

        // The cast throws ClassCastException unless the item really is a MyScreenTopAction.
        // Because the enum `when` is used as an expression, a new ActionType value will not
        // compile until it gets a branch here.
        val imageRes = when ((action as MyScreenTopAction).actionType) {
            MyScreenTopAction.ActionType.MY_COLLECTION -> R.drawable.my_screen_collection
            MyScreenTopAction.ActionType.SERVICES_MANAGEMENT -> R.drawable.my_screen_services
            MyScreenTopAction.ActionType.PARENTAL_CONTROL -> R.drawable.my_screen_parental_control
        }
        cardView.mainImage = context.getDrawable(imageRes)
    }

    /**
     * The parent is not used; the card is built from the presenter's context.
     */
    override fun createCardView(parent: ViewGroup): ImageCardView {
        return ImageCardView(context)
    }
}
