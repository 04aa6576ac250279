/*
 * Presenter for a screen that offers a channel sold as part of a service. On first attach it
 * builds a list of actions from the channel's purchase options and pushes the logo, info text and
 * status to the view. It then loads the service named by the first purchase option and keeps it
 * for the info action. processBuyAction maps each action id back to navigation or to closing the
 * screen. `channel` must be set before the view attaches, because onFirstViewAttach and serviceId
 * both read it.
 */
package com.tordaria.zabava.ui.tvcard.demo.presenter

import ru.rt.video.app.utils.rx.ioToMain
import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.ui.tvcard.demo.view.BuyChannelView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.PurchaseHelper
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * These ids link the Action entries built in onFirstViewAttach to the branches of
 * processBuyAction, so they must stay distinct.
 */
private const val ACTION_SHOW_PURCHASE_OPTION: Long = 1
private const val ACTION_SHOW_PURCHASE_OPTION_VARIANTS: Long = 2
private const val ACTION_CHANGE_CHANNEL: Long = 3
private const val ACTION_INFO: Long = 4

@InjectViewState
class BuyChannelPresenter(
    private val serviceInteractor: IServiceInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver
) : BaseMvpPresenter<BuyChannelView>() {

    /**
     * Must be assigned before the first view attaches; reading it earlier throws.
     */
    lateinit var channel: Channel

    /**
     * Set only when loadServiceInfo succeeds; until then ACTION_INFO does nothing.
     */
    private var service: Service? = null
    /**
     * Computed once, on the first load. It throws if the channel has no purchase options or if the
     * first option has a null serviceId. Retries reuse the same id.
     */
    private val serviceId by lazy { channel.purchaseOptions?.firstOrNull()?.serviceId!! }

    override fun onFirstViewAttach() {
        // Uses an empty service name when there is no purchase option.
        val channelInfo = resourceResolver.getFormattedString(R.string.channel_available_in_tv_packet_full,
            channel.name, channel.purchaseOptions?.firstOrNull()?.serviceName ?: "")
        val status = channel.purchaseOptions?.firstOrNull()?.purchaseInfo?.status
            ?: resourceResolver.getString(R.string.buy_service_to_view_channel)

        val actions = mutableListOf<Action>()
        val purchaseHelper = PurchaseHelper(channel.purchaseOptions)
        // Purchase actions are offered only when an option exists and is not purchased. A null
        // isPurchased also counts as not purchased.
        if (purchaseHelper.purchaseOption != null && purchaseHelper.purchaseOption?.isPurchased != true) {
            actions.add(Action(id = ACTION_SHOW_PURCHASE_OPTION, title = purchaseHelper.actionText, isEnabled = purchaseHelper.actionAvailable))
            if (purchaseHelper.hasMultipleOptions) {
                actions.add(Action(id = ACTION_SHOW_PURCHASE_OPTION_VARIANTS, title = resourceResolver.getString(R.string.buy_channel_variants)))
            }
        }
        // The info and switch actions are always added, with info before switch.
        actions.add(Action(id = ACTION_INFO, title = resourceResolver.getString(R.string.service_composition_button)))
        actions.add(Action(id = ACTION_CHANGE_CHANNEL, title = resourceResolver.getString(R.string.switch_channel)))

        viewState.showBasicInfo(actions, channel.fullLogo, channelInfo, status)
        // The retry click from the error view re-runs the same load. Both subscriptions are
        // disposed with the presenter.
        loadServiceInfo()
        (ErrorViewEventsDispatcher.setRetryConnectionClickedListener { loadServiceInfo() }).unsubscribeOnDestroy()
    }


    /**
     * Progress shows while the request runs. On error the view shows no data and any earlier
     * service is kept.
     */
    private fun loadServiceInfo() {
        (serviceInteractor.getService(serviceId)
            .ioToMain(rxSchedulersAbs)
            .doOnSubscribe { viewState.showProgress() }
            .doFinally { viewState.hideProgress() }
            .subscribe(
                { service ->
                    this.service = service
                    viewState.showServiceData(service)
                },
                { viewState.showNoData() }
        )).unsubscribeOnDestroy()
    }

    fun processBuyAction(actionId: Long) {
        when (actionId) {
            // Navigates with the last purchase option, while the status and serviceId use the
            // first. With no options, nothing happens.
            ACTION_SHOW_PURCHASE_OPTION -> channel.let { channel ->
                channel.purchaseOptions?.lastOrNull()?.let { option ->
                    viewState.navigate {
                        showBuyContentScreen(BillingFragment.createArguments(option)) {
                            ownerId = channel.id
                            actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_BUY_CHANNEL_SCREEN
                        }
                    }
                }
            }

            ACTION_SHOW_PURCHASE_OPTION_VARIANTS -> viewState.navigate { showPurchaseOptions(channel) }

            ACTION_CHANGE_CHANNEL -> viewState.closeScreen()

            ACTION_INFO -> service?.let { service -> viewState.navigate { showServiceDetails(service) } }
        }
    }

    /**
     * isEnabled defaults to true. Only the purchase action passes actionAvailable.
     */
    data class Action(val id: Long, val title: CharSequence, val isEnabled: Boolean = true)
}
