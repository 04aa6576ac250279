package com.tordaria.zabava.ui.service.details.presenter

import androidx.leanback.widget.Action

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.ui.service.details.ChannelThemeFilterDataItem
import com.tordaria.zabava.ui.service.details.FilterData
import com.tordaria.zabava.ui.service.details.FilterDataItem
import com.tordaria.zabava.ui.service.details.FilterType
import com.tordaria.zabava.ui.service.details.GenreFilterDataItem
import com.tordaria.zabava.ui.service.details.view.ServiceDetailsView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.PurchaseHelper

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.billing.api.data.PurchaseStatus
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.Genre
import ru.rt.video.app.networkdata.data.GetServiceItemsResponse
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceDictionary
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem
import ru.rt.video.app.networkdata.data.ServiceFullData
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import timber.log.Timber
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class ServiceDetailsPresenter(
    private val serviceInteractor: IServiceInteractor,
    private val billingEventsManager: IBillingEventsManager,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver
) : BaseMvpPresenter<ServiceDetailsView>() {

    companion object {
        const val ITEMS_PER_PAGE = 30
        const val ACTION_CONNECT = 1L
        const val ACTION_COMPOSITION = 3L
        const val ACTION_PROGRESS = 5L
        const val ACTION_PURCHASE_OPTIONS = 2L
        const val ACTION_RENEW = 4L //not implemented
    }

    private var purchaseHelper: PurchaseHelper? = null
    private var filterData: FilterData? = null
    private var serviceFullData: ServiceFullData? = null
    private var canLoadMore: Boolean = false
    /**
     * Must be set through setService before onFirstViewAttach, which reads it right away;
     * getService throws until then.
     */
    private lateinit var service: Service

    fun setService(service: Service) {
        this.service = service
    }

    fun getService(): Service {
        return service
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun loadItems(serviceId: Int, itemsOnPage: Int): Single<GetServiceItemsResponse> {
        var callType: ServiceDictionaryTypeOfItem? = null
        var callRequestIds: List<Int>? = null
        val type = filterData?.selectedItem
        if (type != null) {
            when (type) {
                is GenreFilterDataItem -> {
                    // An id of Int.MIN_VALUE means no genre filter, and the request goes out with
                    // null type and ids.
                    if (type.genre.id != Int.MIN_VALUE) {
                        callType = type.type
                        callRequestIds = arrayListOf(type.genre.id)
                    }
                }
                is ChannelThemeFilterDataItem -> {
                    // An id of Int.MAX_VALUE means no channel theme filter, and the request goes
                    // out unfiltered.
                    if (type.channelTheme.id != Int.MAX_VALUE) {
                        callType = type.type
                        callRequestIds = arrayListOf(type.channelTheme.id)
                    }
                }
            }
        }
        return serviceInteractor.getServiceItemsWithGenres(serviceId, ITEMS_PER_PAGE, itemsOnPage, callType, callRequestIds)
    }

    fun loadMoreItems(pageNumber: Int) {
        Timber.d("requested to load more items, can load more: $canLoadMore")
        if (canLoadMore) {
            // Cleared before the request so repeated scroll callbacks cannot start a second page
            // load while one is in flight.
            canLoadMore = false
            (loadItems(service.id, pageNumber).ioToMain(rxSchedulersAbs)
                .subscribe({ (items) ->
                    canLoadMore = items.size == ITEMS_PER_PAGE
                    viewState.addItemsToCompositionList(items)
                    Timber.d("${items.size} more items loaded,can load more: $canLoadMore")
                }, {
                    Timber.d(it, "error loading mediaItems")
                    // Re-enabled on failure so the next scroll can retry the same page.
                    canLoadMore = true
                    viewState.showErrorMessage(resourceResolver.getString(R.string.problem_to_load_data))
                })).unsubscribeOnDestroy()
        }
    }

    private fun getStatusLabel(): PurchaseHelper.StatusLabel {
        // Before buildActions has run, purchaseHelper is null and an empty default label is shown.
        return purchaseHelper?.statusLabel ?: PurchaseHelper.StatusLabel()
    }

    fun onActionClicked(action: Action) {
        when (action.id) {
            ACTION_CONNECT -> {
                viewState.navigate { val router = this
                    purchaseHelper?.purchaseOption?.let {
                        val args = BillingFragment.createArguments(it)
                        val callback: (authorizationManager: AuthorizationManager) -> Unit = {
                            it.service = getService()
                            it.actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_SERVICE_SCREEN
                        }
                        router.showBuyContentScreen(args, callback)
                    }
                }
            }
            ACTION_PURCHASE_OPTIONS -> {
                viewState.navigate { val router = this
                    router.showPurchaseOptions(getService())
                }
            }
            ACTION_COMPOSITION -> {
                if (action.id == ACTION_COMPOSITION) {
                    viewState.showFiltering(filterData, null)
                }
            }
            ACTION_RENEW -> {
                Timber.d("ACTION_RENEW clicked")
            }
        }
    }

    fun loadServiceFullData(serviceId: Int? = null) {
        // With no argument, this reloads the service already set, as the retry listener does.
        val id = serviceId ?: service.id
        ((Single.zip(
                    serviceInteractor.getService(id),
                    serviceInteractor.serviceDictionaryStoreHolder.getStore()
                        .get(serviceId ?: service.id),
                    LoadServiceFullDataFunction
                )).ioToMain(rxSchedulersAbs)
                .withProgress()
                .doOnSuccess(this::applyServiceFullData)
                .observeOn(rxSchedulersAbs.computation())
                .flatMap { loadItems(id, 0) }
                .observeOn(rxSchedulersAbs.main())
                .subscribe({ (showCaseItem) ->
                    viewState.showActions(buildActions())
                    // Relies on buildActions in the line above having just refreshed
                    // purchaseHelper.
                    viewState.updateStatusText(this.getStatusLabel())
                    viewState.clearCompositionList()
                    canLoadMore = showCaseItem.size == ITEMS_PER_PAGE
                    viewState.addItemsToCompositionList(showCaseItem)
                    viewState.showCompositionListTitle(resourceResolver.getString(R.string.full_composition))
                }, {
                    // Any failure of the service, dictionary or first page shows the error view;
                    // the retry listener in onFirstViewAttach calls this method again.
                    viewState.showErrorView()
                })).unsubscribeOnDestroy()
    }

    /**
     * Pairs the service with its dictionary so that both requests must succeed before anything is
     * applied.
     */
    private object LoadServiceFullDataFunction : BiFunction<Service, ServiceDictionary, ServiceFullData> {

        override fun apply(service: Service, dictionary: ServiceDictionary): ServiceFullData {
            return ServiceFullData(service, dictionary)
        }
    }

    fun applyServiceFullData(data: ServiceFullData) {
        if (data.serviceDictionary.items.isNotEmpty()) {
            val filtersList = arrayListOf<FilterDataItem>()
            data.serviceDictionary.items.forEach {
                // Each dictionary group gets a header entry with id -1 and the group's name, ahead
                // of its items.
                filtersList.add(GenreFilterDataItem(Genre(-1, it.name, -1)))
                it.items.mapTo(filtersList) { item ->
                    if (it.type == ServiceDictionaryTypeOfItem.CHANNELS_THEMES) {
                        ChannelThemeFilterDataItem(ChannelTheme(item.id, item.name), it.type)
                    } else {
                        GenreFilterDataItem(item, it.type)
                    }
                }
            }
            filterData = FilterData(
                FilterType.GENRE,
                filterTitle, null,
                filtersList
            )
            // serviceFullData is still null only on the first successful load, so retries do not
            // add a second composition button.
            if (serviceFullData == null) {
                viewState.addAction(createCompositionAction())
            }
            // The "all genres" entry is inserted at the head only after the group items are added,
            // so it stays first in the list.
            filtersList.add(0, allGenresFilterItem)
        }
        serviceFullData = data
        setService(data.service)
        updateServiceViews()
    }

    private val allGenresTitle by lazy {
        resourceResolver.getString(R.string.all_genres)
    }
    private val filterTitle by lazy {
        resourceResolver.getString(R.string.service_composition)
    }
    /**
     * Int.MIN_VALUE marks the "all genres" entry: loadItems sends no type or ids for it, so the
     * full composition loads.
     */
    private val allGenre = Genre(Int.MIN_VALUE, allGenresTitle, -1)
    private val allGenresFilterItem = GenreFilterDataItem(allGenre)

    /**
     * Reloads the composition with the filter chosen on the filters screen; null shows the full
     * composition.
     */
    fun applyFilter(filterData: FilterData?) {
        if (filterData != null) {
            this.filterData = filterData
        } else {
            this.filterData?.selectedItem = null
        }
        viewState.clearCompositionList()
        loadItems(service.id, 0).ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe(ApplyFilterConsumer(this), ApplyFilterErrorConsumer(this))
            .unsubscribeOnDestroy()
    }

    class ApplyFilterConsumer(private val presenter: ServiceDetailsPresenter) : Consumer<GetServiceItemsResponse> {

        override fun accept(response: GetServiceItemsResponse) {
            // Unlike loadMoreItems' error path, this consumer's error path leaves canLoadMore as
            // it is.
            val (items, total) = response
            presenter.canLoadMore = items.size == ITEMS_PER_PAGE
            presenter.viewState.addItemsToCompositionList(items)
            Timber.d("${items.size} items loaded, total $total, can load more: ${presenter.canLoadMore}")
        }
    }

    class ApplyFilterErrorConsumer(
        private val presenter: ServiceDetailsPresenter
    ) : Consumer<Throwable> {

        override fun accept(error: Throwable) {
            Timber.d(error, "error loading mediaItems")
            presenter.viewState.showErrorMessage(presenter.resourceResolver.getString(R.string.problem_to_load_data))
        }
    }

    fun showBuyIfUnavailable(item: Any?): Boolean {
        return when {
            item is KaraokeItem && !item.isAvailableToWatch() -> {
                viewState.navigate { val router = this
                    purchaseHelper?.purchaseOption?.let {
                        val args = BillingFragment.createArguments(it)
                        val callback: (authorizationManager: AuthorizationManager) -> Unit = {
                            it.service = getService()
                            it.actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_SERVICE_SCREEN
                        }
                        router.showBuyContentScreen(args, callback)
                    }
                }
                // True tells the caller the click was consumed by the buy flow, so the item is not
                // opened.
                true
            }
            else -> false
        }
    }

    private object ContentPurchasedReloadErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.e(error, "error reloading service after purchase")
        }
    }

    override fun onFirstViewAttach() {
        (billingEventsManager.contentWasPurchased
                .subscribe { purchasedOption ->
                    val po = service.purchaseOptions?.firstOrNull { option ->
                        option.serviceId == purchasedOption.serviceId
                    }
                    if (po != null) {
                        (serviceInteractor.getService(service.id).ioToMain(rxSchedulersAbs)
                                .withProgress()
                                .subscribe(
                                    { service ->
                                        setService(service)
                                        // Actions and status are rebuilt from the reloaded service
                                        // so the connect button reflects the new purchase.
                                        viewState.showActions(buildActions())
                                        viewState.updateStatusText(getStatusLabel())
                                        updateServiceViews()
                                    }, ContentPurchasedReloadErrorConsumer
                                )).unsubscribeOnDestroy()
                    }
                }).unsubscribeOnDestroy()

        (billingEventsManager.purchaseStatus
                .subscribe { purchaseStatus ->
                    val po = service.purchaseOptions?.firstOrNull { option ->
                        option.serviceId == purchaseStatus.purchaseOption.serviceId
                    }
                    // While a matching purchase is in progress, the buttons are replaced by a
                    // progress indicator.
                    if (po != null && purchaseStatus.status == PurchaseStatus.State.STARTED) {
                        viewState.clearActions()
                        viewState.showActionsProgress(ACTION_PROGRESS)
                    }
                }).unsubscribeOnDestroy()

        (billingEventsManager.billingState
                .subscribe { state ->
                    if (state is BillingState.Fail) {
                        viewState.clearActions()
                        viewState.showActions(buildActions())
                    }
                }).unsubscribeOnDestroy()

        // Shows what the preset service already holds while the full data is still loading.
        viewState.updateStatusText(getStatusLabel())
        updateServiceViews()
        loadServiceFullData()
        (ErrorViewEventsDispatcher
                .setRetryConnectionClickedListener { loadServiceFullData() }).unsubscribeOnDestroy()
    }

    private fun createCompositionAction(): Action {
        return Action(
            ACTION_COMPOSITION, resourceResolver.getString(R.string.service_composition).toUpperCase()
        )
    }

    private fun buildActions(): MutableList<Action> {
        val actions = ArrayList<Action>()

        // Rebuilt from the current service on every call, so getStatusLabel and the connect option
        // follow the latest purchase options. Call this before getStatusLabel.
        purchaseHelper = PurchaseHelper(
            service.purchaseOptions
        )
        purchaseHelper?.createPurchaseAction(ACTION_CONNECT)?.let {
            actions.add(it)
        }

        purchaseHelper?.createMultiOptionAction(
            ACTION_PURCHASE_OPTIONS, resourceResolver.getString(R.string.purchase_options)
        )?.let {
            actions.add(it)
        }

        //это кнопка выбора array genres
        if (filterData != null) {
            actions.add(createCompositionAction())
        }

        return actions
    }

    private fun updateServiceViews() {
        viewState.showServiceName(service.name)
        viewState.showFullDescription(service.description)
        viewState.showServiceMotto(service.motto)

        val po = service.purchaseOptions
        val status = po?.firstOrNull()?.purchaseInfo?.status
        // The status is read from the first purchase option only and shown only for an active
        // service with non-blank text.
        if (service.active && !status.isNullOrBlank()) {
            viewState.showStatus(status)
        } else {
            viewState.hideStatus()
        }

        val actionPlaceholder = po?.firstOrNull()?.purchaseInfo?.actionPlaceholder
        // The cancellation note is shown only for an active service whose first option has a
        // placeholder.
        if (service.active && actionPlaceholder != null) {
            viewState.toggleCanBeCancelledNote(true, actionPlaceholder)
        } else {
            viewState.toggleCanBeCancelledNote(false, null)
        }

        viewState.showServiceIcon(service.icon)
        viewState.showServiceImage(service.image, service.colors)
    }
}
