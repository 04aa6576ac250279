package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import ru.rt.video.app.utils.parseColor
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.networkdata.data.isAvailableToWatch
import com.tordaria.zabava.tv.R.id

class EpisodeMiniCardPresenter(
    context: Context
) : AbstractCardPresenter<InfoCardView, Serializable>(context) {

    /**
     * Dropping the drawable keeps a recycled card from briefly showing the previous episode's
     * screenshot.
     */
    override fun onCardViewUnbound(view: InfoCardView) {
        val episodeImageView: ImageView = view.findViewById(id.episode_image)
        episodeImageView.setImageDrawable(null)
    }

    override fun bindCardView(value: Serializable, view: InfoCardView) {
        val episode = value as Episode

        val episodeImageView: ImageView = view.findViewById(id.episode_image)
        val episodeProgressView: ProgressBar = view.findViewById(id.episode_progress)
        val episodeForegroundImageView: ImageView = view.findViewById(id.episode_foreground_image)
        val comingSoonView: TextView = view.findViewById(id.comingSoonTitle)

        val image = episode.screenshots
        view.title.text = episode.name

        // A null purchaseOptions makes the comparison false, so the episode falls to the
        // empty-label branch. For example, a watchable TVOD episode shows the "rented" string next
        // to the purchased icon.
        if (episode.purchaseOptions?.isAvailableToWatch() == true) {
            view.content.compoundDrawablePadding =
                view.context.resources.getDimensionPixelSize(R.dimen.purchase_drawable_padding)
            view.content.text = when (episode.usageModel) {
                UsageModel.TVOD -> view.context.getString(R.string.rented)
                UsageModel.EST -> view.context.getString(R.string.purchased)
                UsageModel.SERVICE -> view.context.getString(R.string.available_by_subscription)
                UsageModel.FREE -> view.context.getString(R.string.free)
                else -> view.context.getString(R.string.available)
            }
            view.content.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.media_item_purchased_icon, 0, 0, 0
            )
        } else {
            // Clearing both the text and the drawable matters because the view may have been bound
            // to a purchased episode before.
            view.content.text = ""
            view.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        episodeImageView.loadImage(image)

        // This visibility is provisional. The isViewed/mediaPosition check further down sets it
        // again and decides the final state.
        episodeProgressView.visibility =
            if (episode.mediaPosition?.timepoint != null) View.VISIBLE else View.GONE
        episodeProgressView.max = episode.duration

        // The presenter's backgroundColor is passed to parseColor as its second argument. The
        // result colours the card and is also the input for every text-colour call below.
        val bgColor: Int = parseColor(episode.posterBgColor, backgroundColor)
        view.setBackgroundColor(bgColor)

        view.title.setTextColorForBackground(bgColor)
        comingSoonView.setTextColorForBackground(bgColor)
        view.content.setTextColorForBackground(bgColor, 0.7f)

        // This runs after setTextColorForBackground, so for coming-soon episodes the fixed
        // white_40 replaces the colour chosen for the background. Otherwise the title is forced to
        // plain white.
        if (episode.isComingSoon) {
            view.title.setTextColor(view.resources.getColor(R.color.white_40))
            comingSoonView.makeVisible()
        } else {
            view.title.setTextColor(view.resources.getColor(R.color.white))
            comingSoonView.makeGone()
        }

        // A bar appears only for an episode that has a position and is not marked viewed. A null
        // timepoint then counts as 0 for progressOf, whose result is measured against max =
        // duration.
        if (episode.mediaPosition?.isViewed == true || episode.mediaPosition == null) {
            episodeProgressView.visibility = View.GONE
        } else {
            episodeProgressView.visibility = View.VISIBLE
            episodeProgressView.progress =
                progressOf(episode.duration, episode.mediaPosition?.timepoint ?: 0)
        }

        // Viewed episodes get a dark black_70 overlay with the is_viewed icon. Otherwise the
        // overlay is hidden and any colour filter on its background is cleared.
        if (episode.mediaPosition?.isViewed == true) {
            episodeForegroundImageView.visibility = View.VISIBLE
            episodeForegroundImageView.setBackgroundColor(
                ContextCompat.getColor(context, R.color.black_70)
            )
            episodeForegroundImageView.setImageDrawable(
                context.resources.getDrawable(R.drawable.is_viewed, null)
            )
        } else {
            episodeForegroundImageView.background?.clearColorFilter()
            episodeForegroundImageView.visibility = View.GONE
        }

        val logoUrl = episode.copyrightHolderLogo1
        // Both branches look up the icon so that a null logo hides it. Without that, a recycled
        // card would keep the previous episode's logo.
        if (logoUrl != null) {
            val copyrightHolderIconView = view.findViewById<ImageView>(id.copyrightHolderIcon)
            copyrightHolderIconView.makeVisible()
            copyrightHolderIconView.loadImageWithoutPlaceholder(logoUrl)
        } else {
            val copyrightHolderIconView = view.findViewById<ImageView>(id.copyrightHolderIcon)
            copyrightHolderIconView.makeGone()
        }
    }


    /**
     * The card is inflated without attaching it to the parent. Setting minLines and maxLines to 3
     * makes every title take exactly three lines, whatever the name's length.
     */
    override fun createCardView(parent: ViewGroup): InfoCardView {
        val cardView = LayoutInflater.from(context)
            .inflate(R.layout.episode_mini_card_view, parent, false) as InfoCardView
        cardView.title.maxLines = 3
        cardView.title.minLines = 3
        return cardView
    }
}
