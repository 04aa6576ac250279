/*
 * Shows a TV sale screen: a six-column grid of recommended media cards under a header row with the
 * item's name, info line, age rating, image and action buttons. Dagger injection in onCreate
 * supplies the presenter, and createPresenter fills it with the media item and optional
 * recommendation block taken from the activity's intent. The presenter then drives the screen
 * through the SaleScreenView methods, which write into the header presenter's row views, the
 * header's action adapter and the grid's adapter. setResultAndClose returns a purchase flag to the
 * launching activity and finishes it. The grid adapter exists only after onViewCreated, and the
 * header text is set through headerPresenter.rowViewHolder, so those view calls need the view and
 * the header row built first.
 */
package com.tordaria.zabava.ui.salescreen.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tordaria.zabava.dagger.salescreen.SaleScreenModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpVerticalGridFragmentWithHeader
import com.tordaria.zabava.ui.salescreen.presenter.SaleScreenHeaderPresenter
import com.tordaria.zabava.ui.salescreen.presenter.SaleScreenPresenter
import com.tordaria.zabava.ui.service.details.widget.OneLineActionPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.ext.view.dpToPx
import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.utils.parseColor
import timber.log.Timber

class SaleScreenFragment : MvpVerticalGridFragmentWithHeader(), SaleScreenView {

    @Inject
    lateinit var presenter: SaleScreenPresenter

    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    @Inject
    lateinit var itemViewSelectedListener: ItemViewSelectedListener

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector
    /**
     * Assigned in onViewCreated. A showRecommendation call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var compositionItemsAdapter: ArrayObjectAdapter

    /**
     * Built with the fragment and handed to the header presenter, so showActions only has to
     * refill this adapter to update the header's buttons.
     */
    private val actionsAdapter: ArrayObjectAdapter =
        ArrayObjectAdapter(OneLineActionPresenter(ru.devcm.livetv.R.drawable.service_details_action_button))

    /**
     * The lambda reads presenter when a button is clicked, not at construction, so it works even
     * though presenter is injected later in onCreate.
     */
    private val headerPresenter: SaleScreenHeaderPresenter =
        SaleScreenHeaderPresenter(actionsAdapter) { action -> presenter.onActionClicked(action) }

    override fun createHeaderPresenter() = headerPresenter

    /**
     * Needs injection to have run already. The media item extra uses a hard cast and throws if it
     * is absent. The recommendation block uses a safe cast and may be null.
     */
    fun createPresenter(): SaleScreenPresenter {
        presenter.mediaItem = requireActivity().intent.getSerializableExtra("EXTRA_SALE_SCREEN_MEDIA_ITEM") as MediaItemFullInfo
        presenter.mediaBlock =
            requireActivity().intent.getSerializableExtra("EXTRA_SALE_SCREEN_RECOMMENDATION_BLOCK") as? ShelfMediaBlock
        return presenter
    }

    override fun showActions(actions: List<Action>) {
        // Clearing first makes each call replace the buttons instead of adding to them.
        actionsAdapter.clear()
        actionsAdapter.addAll(0, actions)
    }

    override fun showMediaInfo(mediaItemFullInfo: MediaItemFullInfo) {

        headerPresenter.rowViewHolder.view.findViewById<TextView>(R.id.mediaName).text = mediaItemFullInfo.name
        // Each country is followed by three spaces, then comes the year. Films and episodes add
        // their duration, and each content asset adds its quality title, both preceded by three
        // spaces. For example, countries [X, Y], year 2010, a non-film type and no assets give "X
        // Y   2010".
        headerPresenter.rowViewHolder.view.findViewById<TextView>(R.id.mediaInfo).text = StringBuilder().apply {
            mediaItemFullInfo.countries.forEach {
                append(it)
                append("   ")
            }
            append(mediaItemFullInfo.year)
            if (mediaItemFullInfo.type == MediaItemType.FILM || mediaItemFullInfo.type == MediaItemType.EPISODE) {
                append("   ")
                append(
                    SimpleDateFormat(
                            headerPresenter.rowViewHolder.view.context.getString(ru.devcm.livetv.R.string.media_item_duration_format)
                        ).apply { timeZone = TimeZone.getTimeZone("utc") }.format(
                        Date(mediaItemFullInfo.durationInMilliseconds)
                    )
                )
            }
            // A null contentAssets list adds no quality titles.
            mediaItemFullInfo.assets.contentAssets?.let {
                for (asset in it) {
                    append("   ")
                    append(asset.quality.title)
                }
            }
        }.toString()
        // An age level of 16 shows as "16+".
        headerPresenter.rowViewHolder.view.findViewById<TextView>(R.id.mediaAge).text = "${mediaItemFullInfo.ageLevel.age}+"
    }

    override fun showRecommendation(title: String, items: List<MediaItem>?) {
        headerPresenter.rowViewHolder.view.findViewById<TextView>(R.id.recommendationTitle).text = title
        // Inserting at the current size appends, so items from earlier calls stay in the grid.
        compositionItemsAdapter.addAll(compositionItemsAdapter.size(), items)
    }

    override fun showMediaImage(logo: String, color: String?) {
        val defaultColor = requireContext().getColorCompat(ru.devcm.livetv.R.color.default_card_presenter_background)
        val bgColor = parseColor(color, defaultColor)

        val requestOptions = RequestOptions()
            .placeholder(ru.devcm.livetv.R.drawable.placeholder_white)
            .error(ru.devcm.livetv.R.drawable.placeholder_error)

        Glide.with(requireActivity())
            .applyDefaultRequestOptions(requestOptions)
            .load(logo)
            .into(object : SimpleTarget<Drawable>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                override fun onLoadStarted(placeholder: Drawable?) {
                    placeholder?.let {
                        // Blends the card colour halfway toward black. For white, each channel
                        // becomes 255 × 0.5 = 127.5, truncated to 127, which gives 0xFF7F7F7F.
                        it.setTint(ColorUtils.blendARGB(bgColor, Color.BLACK, 0.5f))
                        headerPresenter.setMediaImage(it)
                    }
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    headerPresenter.setMediaImage(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Timber.e("failed to load image")
                    // With no error drawable the header keeps whatever image it last received.
                    errorDrawable?.let { headerPresenter.setMediaImage(it) }
                }
            })
    }

    override fun setResultAndClose(isHasPurchases: Boolean) {
        val activity: Activity = requireActivity()
        val intent = Intent()
        // The caller receives RESULT_OK with the boolean under IS_CONTENT_PURCHASED before the
        // activity finishes.
        intent.putExtras(bundleOf(Pair("IS_CONTENT_PURCHASED", isHasPurchases)))
        activity.setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    override fun navigate(lambda: Router.() -> Unit) {
        // Runs the presenter's navigation block with the injected router as receiver.
        lambda.invoke(router)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate. createPresenter reads the injected presenter, so
        // it must not be asked for it earlier.
        getActivityComponent()
            .createSaleScreenComponent(SaleScreenModule())
            .inject(this)
        super.onCreate(savedInstanceState)

        // This local grid presenter shadows the injected presenter field within onCreate only.
        val presenter = VerticalGridPresenter()
        presenter.setNumberOfColumns(6)

        setGridPresenter(presenter)

        setOnItemViewClickedListener(itemViewClickedListener)
        setOnItemViewSelectedListener(itemViewSelectedListener)
    }

    override fun onDestroyView() {
        itemViewClickedListener.resetClickState()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setGridPadding(
            46.dpToPx(),
            24.dpToPx(),
            24.dpToPx(),
            24.dpToPx()
        )
        // A new adapter is made for each created view. The card presenter selector picks a
        // presenter per item, and showRecommendation appends into this adapter.
        compositionItemsAdapter = ArrayObjectAdapter(cardPresenterSelector)
        setAdapter(compositionItemsAdapter)
    }

    override fun releaseGridResources() {
        // Detaching the adapter lets the grid drop its item views. compositionItemsAdapter stays
        // until the next onViewCreated replaces it.
        setAdapter(null)
    }
}
