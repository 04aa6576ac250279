package com.tordaria.zabava.ui.salescreen.presenter

import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.ui.salescreen.view.SaleScreenView
import com.tordaria.zabava.utils.CorePreferences
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.isUpgradeAvailable
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber

class SaleScreenPresenter(
    val corePreferences: CorePreferences,
    val resourceResolver: IResourceResolver,
    val billingEventsManager: IBillingEventsManager,
    val rxSchedulersAbs: RxSchedulersAbs
) : BaseMvpPresenter<SaleScreenView>() {
    private companion object {
        /**
         * onActionClicked dispatches on these ids, so they must stay distinct.
         */
        const val ACTION_BUY_MIN_OPTION = 2L
        const val ACTION_BUY_ALL_OPTION = 1L
        const val ACTION_UPGRADE_ACTION = 3L
    }

    /**
     * Must be assigned before the first view attach, which reads it.
     */
    lateinit var mediaItem: MediaItemFullInfo
    var mediaBlock: ShelfMediaBlock? = null

    override fun onFirstViewAttach() {
        billingEventsManager.contentWasPurchased.ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({ purchaseOption ->
                var itemWasPurchased = mediaItem.id == purchaseOption.contentId
                if (!itemWasPurchased) {
                    itemWasPurchased =
                        mediaItem.purchaseOptions?.firstOrNull { it.serviceId == purchaseOption.serviceId } != null
                }

                // Closes on every emitted purchase, passing whether it concerned this item.
                viewState.setResultAndClose(itemWasPurchased)
            }, {
                Timber.e(it)
            })
            .unsubscribeOnDestroy()

        val actions = mutableListOf<Action>()
        val purchaseOptions = mediaItem.purchaseOptions
        // Upgrade takes precedence and shows a single action. Null or empty options give no
        // actions.
        if (purchaseOptions != null && purchaseOptions.isUpgradeAvailable()) {
            actions += Action(ACTION_UPGRADE_ACTION, resourceResolver.getString(R.string.upgrade_plan))
        } else if (purchaseOptions != null && purchaseOptions.isNotEmpty()) {
            val firstPO = purchaseOptions.first()
            // Label is the amount text, a space, then the short description of the first option.
            val purchasePrice = "${corePreferences.getPurchaseAmountText(firstPO)} ${firstPO.purchaseInfo.shortDescription}"
            actions += Action(ACTION_BUY_MIN_OPTION, purchasePrice)
            // With several options, a second button reuses the upgrade id, so it opens the full
            // options list.
            if (purchaseOptions.size > 1) {
                actions += Action(ACTION_UPGRADE_ACTION, resourceResolver.getString(R.string.purchase_options))
            }
        }

        viewState.run {
            showActions(actions)
            showMediaInfo(mediaItem)
            showMediaImage(mediaItem.logo, mediaItem.posterBgColor)

            // Entries that are not MediaItem become null, keeping positions.
            val items = mediaBlock?.items?.mapNotNull { it.item as? MediaItem }
            mediaBlock?.run { viewState.showRecommendation(name, items) }
        }
    }

    fun onActionClicked(action: Action) {
        when (action.id) {
            ACTION_BUY_ALL_OPTION, ACTION_UPGRADE_ACTION -> {
                viewState.navigate {
                    showPurchaseOptions(mediaItem)
                }
            }
            ACTION_BUY_MIN_OPTION -> {
                // Uses the same first option as the button label. If options are null or empty,
                // the click does nothing.
                val cheapestOption = mediaItem.purchaseOptions?.firstOrNull()
                cheapestOption?.also { purchaseOption ->
                    viewState.navigate {
                        showBuyContentScreen(
                            BillingFragment.createArguments(purchaseOption, mediaItem)
                        ) {
                                setItemAuthorization(mediaItem.id)
                        }
                    }
                }
            }
        }
    }
}
