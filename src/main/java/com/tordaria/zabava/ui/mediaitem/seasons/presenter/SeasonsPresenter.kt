/*
 * Drives the seasons screen, and needs mediaItemData and selectedSeason set before the view
 * attaches. Each attach pushes the season list and current selection to the view. The first attach
 * also renders the selected season's details and watches purchase events. A purchase of the item
 * or any of its seasons reloads the item, and if the selected season is still there, the screen
 * closes with it. trySelectSeason re-renders details for a new selection, while showSeasonItem
 * closes the screen with the chosen season.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.presenter

import android.text.Spannable
import android.text.SpannableStringBuilder
import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.mediaitem.seasons.view.ISeasonsView
import com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsFragment
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.widgets.RoundedBackgroundSpan
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.isAvailableToWatch
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class SeasonsPresenter(
    private val mediaItemInteractor: IMediaItemInteractor,
    private val billingEventsManager: IBillingEventsManager,
    private val resourceResolver: IResourceResolver,
    private val rxSchedulersAbs: RxSchedulersAbs
) : BaseMvpPresenter<ISeasonsView>() {

    lateinit var mediaItemData: MediaItemData
    lateinit var selectedSeason: Season

    /**
     * Runs on every attach, not just the first, so a re-created view gets the full list and the
     * current selection again.
     */
    override fun attachView(view: ISeasonsView) {
        super.attachView(view)
        viewState.showScreenData(
            seasons = seasons,
            selectedSeason = selectedSeason,
            title = mediaItemData.mediaItemFullInfo.shortDescription
        )
    }

    override fun onFirstViewAttach() {
        showSeasonDetails(selectedSeason)

        // Reload the media item once this item or one of its seasons has been purchased
        billingEventsManager.contentWasPurchased
            .subscribe { purchaseEvent ->
                if (seasons.map { it.id }.contains(purchaseEvent.contentId) ||
                    purchaseEvent.contentId == mediaItemData.mediaItemFullInfo.contentId()
                ) {
                    mediaItemInteractor.getMediaItemData(mediaItemData.mediaItemFullInfo.id, true)
                        .ioToMain(rxSchedulersAbs)
                        .withProgress()
                        .subscribe({ data ->
                            mediaItemData = data
                            // The season is matched by id in the fresh data. If it is no longer
                            // present, selectedSeason keeps its old value and the screen stays
                            // open.
                            val season = mediaItemData.seasons?.items?.find { it.id == selectedSeason.id }
                            if (season != null) {
                                selectedSeason = season
                                showSeasonItem(selectedSeason)
                            }
                        }, {
                            viewState.showSeasonsLoadError()
                        })
                        .unsubscribeOnDestroy()
                }
            }.unsubscribeOnDestroy()
    }

    /**
     * Only a Season updates the selection and returns true. Any other item, including null, leaves
     * the selection as it was and returns false.
     */
    fun trySelectSeason(item: Any?): Boolean {
        var isSelected = false
        if (item is Season) {
            selectedSeason = item
            showSeasonDetails(selectedSeason)
            isSelected = true
        }
        return isSelected
    }

    fun showSeasonItem(item: Any): Boolean {
        var isShown = false
        if (item is Season) {
            viewState.setResultAndClose(item)
            isShown = true
        }
        return isShown
    }

    fun showSeasonDetails(season: Season) {
        val seasonName = resourceResolver.getFormattedString(
            R.string.purchase_season_title,
            season.orderNumber,
            mediaItemData.mediaItemFullInfo.name
        )

        val seasonDescription = SpannableStringBuilder().apply {
            // With countries A and B, year 2010 and age label 16+, this builds "A   B   2010
            // 16+". An empty country list still adds the three-space postfix.
            append(season.countries.joinToString(separator = "   ", postfix = "   "))
            append("${season.year}   ")
            append(season.ageLevel.name)
            // The span covers only the last ageLevel.name.length characters, so only the age label
            // gets the rounded background.
            setSpan(
                RoundedBackgroundSpan(backgroundColor = resourceResolver.getColor(R.color.white_30)),
                length - season.ageLevel.name.length,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Without purchase options, the status label, option visibility and purchase button keep
        // whatever the previous season left.
        season.purchaseOptions?.let {
            val purchaseHelper = PurchaseHelper(it)
            val purchaseButtonText: String
            val purchaseButtonActive: Boolean
            if (it.isAvailableToWatch()) {
                purchaseButtonText = resourceResolver.getString(R.string.watch_season)
                purchaseButtonActive = true
            } else {
                purchaseButtonText = purchaseHelper.actionText
                // A null purchaseOption counts as not purchased, so the button then depends only
                // on actionAvailable.
                purchaseButtonActive = purchaseHelper.actionAvailable && purchaseHelper.purchaseOption?.isPurchased != true
            }
            viewState.updateStatusLabel(purchaseHelper.statusLabel)
            viewState.setPurchaseOptionsVisibility(purchaseHelper.hasMultipleOptions)
            viewState.updatePurchaseButton(purchaseButtonText, purchaseButtonActive, purchaseHelper.actionVisible)
        }

        viewState.showSeasonData(seasonName, seasonDescription, season.logo)
    }

    /**
     * The list is computed from mediaItemData on each access. A null or empty list throws
     * IllegalArgumentException here, including from attachView and from the purchase event filter.
     */
    val seasons: List<Season>
        get() = mediaItemData.seasons?.items?.takeIf { it.isNotEmpty() }
            ?: throw IllegalArgumentException("You can not open ${SeasonsFragment::class.java.simpleName} with no seasons!")
}
