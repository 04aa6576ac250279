/*
 * Shows a horizontal row of a series' seasons with the selected season's title, description,
 * status label and purchase buttons, driven by a Moxy presenter. onCreate injects the presenter
 * through a Dagger seasons component, and providePresenter then seeds it with the media item data
 * and starting season read from the activity intent. Row selection and clicks reach the presenter
 * through filters on injected listeners, and the presenter answers through the ISeasonsView
 * callbacks below. A Handler posts a delayed focus move to the purchase button and is cleared when
 * the view is destroyed.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import android.app.Activity
import com.tordaria.zabava.utils.getActivityComponent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.FocusHighlight
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.mediaitem.SeasonsModule
import com.tordaria.zabava.ui.MvpHorizontalRowFragment
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.mediaitem.seasons.presenter.SeasonsPresenter
import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import androidx.core.view.isVisible
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import javax.inject.Inject
import kotlinx.android.synthetic.main.seasons_fragment.*
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.isAvailableToWatch
import ru.rt.video.app.toasty.Toasty

class SeasonsFragment : MvpHorizontalRowFragment(), ISeasonsView {

    override fun getRowLayoutId() = R.layout.seasons_fragment

    override fun clearRowState() {}

    @Inject
    lateinit var itemViewSelectedListener: ItemViewSelectedListener
    @Inject
    lateinit var itemClickListener: ItemViewClickedListener
    @Inject
    lateinit var router: Router

    @Inject
    @InjectPresenter
    lateinit var presenter: SeasonsPresenter

    @ProvidePresenter
    fun providePresenter(): SeasonsPresenter {
        // The launching intent must carry this extra, because the non-nullable cast throws if it
        // is missing.
        presenter.mediaItemData = requireActivity().intent.getSerializableExtra("extra_media_item_data") as MediaItemData
        // without a highlighted season the first one is selected
        presenter.selectedSeason = requireActivity().intent.getSerializableExtra("extra_highlight_season") as Season?
                ?: presenter.seasons[0]
        return presenter
    }

    lateinit var handler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the lateinit fields, including the
        // presenter that providePresenter returns, are set before the base class can use them.
        val seasonsComponent = getActivityComponent().createSeasonsComponent(SeasonsModule())
        seasonsComponent.inject(this)
        super.onCreate(savedInstanceState)

        handler = Handler()

        setRowPresenter(CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL))

        // Hides the row header area when the row has no header item.
        getRowPresenter().headerPresenter.isNullItemVisibilityGone = true
        // The adapter starts empty, and showScreenData fills it with Season cards.
        setAdapter(ArrayObjectAdapter(SeasonPosterCardPresenter(requireContext())))
        setOnItemViewSelectedListener(itemViewSelectedListener)

        // Each selected row item is passed to trySelectSeason.
        itemViewSelectedListener.filter = { presenter.trySelectSeason(it) }

        // A click on a card goes to showSeasonItem.
        itemClickListener.clickFilter = { presenter.showSeasonItem(it) }
        setOnItemViewClickedListener(itemClickListener)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        purchase_now.setOnClickListener {
            with(presenter) {
                // A watchable season opens directly. Otherwise the first purchase option is billed
                // at once, and nothing happens when the options are null or empty.
                if (selectedSeason.purchaseOptions?.isAvailableToWatch() == true) {
                    showSeasonItem(selectedSeason)
                } else selectedSeason.purchaseOptions?.let { options -> options.firstOrNull() }?.let { option ->
                    // triggers purchase of the best option right now
                    viewState.showBillingScreen(mediaItemData.mediaItemFullInfo.id, selectedSeason.id, option)
                }
            }
        }
        purchase_options.setOnClickListener {
            // does't trigger purchase of the best option right now but shows full list of options
            presenter.viewState.showPurchaseOptionsScreen(presenter.selectedSeason)
        }
    }

    override fun onDestroyView() {
        // A null token removes every pending runnable, including the delayed focus move posted in
        // showScreenData.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun showScreenData(seasons: List<Season>, season: Season?, seriesDescription: String) {
        // The row is filled only while the adapter is empty, so later calls do not reset the
        // cards, selection or focus.
        if (getAdapter()?.size() == 0) {
            getAdapter()?.apply {
                clear()
                addAll(0, seasons)
            }
            // For example, with season ids 10, 11 and 12 and a season with id 11, itemPos is 1. It
            // is -1 when the season is null or not in the list.
            val itemPos = seasons.indexOfFirst { it.id == season?.id }
            season_description.text = seriesDescription
            getRowViewHolder()?.gridView?.requestFocus()
            setSelectedPosition(itemPos)

            // The visibility set earlier by updatePurchaseButton decides whether focus moves to
            // the buy button.
            if (purchase_now.isVisible) {
                // After 300 ms the zoom highlight on the selected card is suppressed and its
                // select level drops to 0. Focus then moves to purchase_now, so the card stays
                // selected without looking focused.
                handler.postDelayed({
                    with(getRowPresenter()) {
                        skipFocusHighlight = true
                        ignoredChildPosition = itemPos
                    }
                    getRowPresenter().setSelectLevel(getRowViewHolder(), 0f)
                    purchase_now.requestFocus()
                }, 300)
            }
        }
    }

    override fun updateStatusLabel(statusLabelInfo: PurchaseHelper.StatusLabel) {
        if (statusLabelInfo.visible) {
            statusLabel.text = statusLabelInfo.text
            statusLabel.makeVisible()
        } else {
            statusLabel.makeGone()
        }
    }

    override fun showSeasonData(title: String, subtitle: CharSequence, logo: String) {
        season_title.text = title
        season_subtitle.text = subtitle
        // The background delegate gets the season logo and restarts its timer to load it.
        itemViewSelectedListener.backgroundManagerDelegate.run {
            lastUri = logo
            startBackgroundTimer()
        }
    }

    override fun updatePurchaseButton(purchaseText: String, isEnabled: Boolean, isVisible: Boolean) {
        // GONE rather than INVISIBLE removes the button from layout and makes the isVisible check
        // in showScreenData false.
        if (isVisible) {
            purchase_now.text = purchaseText
            purchase_now.visibility = View.VISIBLE
            purchase_now.isEnabled = isEnabled
        } else {
            purchase_now.visibility = View.GONE
        }
    }

    override fun setPurchaseOptionsVisibility(visible: Boolean) {
        purchase_options.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showBillingScreen(mediaItemId: Int, seasonId: Int, purchaseOption: PurchaseOption) {
        // The lambda fills in the item and season ids and asks for the seasons screen to be shown
        // after authorization.
        router.showBuyContentScreen(BillingFragment.createArguments(purchaseOption)) {
            itemId = mediaItemId
            this.seasonId = seasonId
            actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_SEASONS_SCREEN
        }
    }

    override fun showPurchaseOptionsScreen(purchaseParam: PurchaseParam) {
        router.showPurchaseOptions(purchaseParam)
    }

    override fun setResultAndClose(season: Season) {
        // Returns the chosen season to the calling activity under "ARG_SEASON" with RESULT_OK,
        // then closes it.
        val result = Intent().putExtra("ARG_SEASON", season)

        requireActivity().run {
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    override fun showSeasonsLoadError() {
        Toasty.error(requireContext(), getString(R.string.problem_to_load_seasons)).show()
    }

    override fun showProgress() {
        progressBar.show()
    }

    override fun hideProgress() {
        progressBar.hide()
    }
}
