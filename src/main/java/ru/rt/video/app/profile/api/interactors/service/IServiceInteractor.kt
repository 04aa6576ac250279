/*
 * Declares service access: a cached dictionary holder keyed by Int, and three single-value Rx
 * calls that fetch a service by id, a page of its items with optional filters, and the service
 * tabs with their media views.
 */
package ru.rt.video.app.profile.api.interactors.service

import io.reactivex.Single
import ru.rt.video.app.networkdata.data.GetServiceItemsResponse
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceDictionary
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.utils.StoreHolder

/**
 * Services, their items and tabs; ProfileModule passes it into SessionInteractor.
 */
interface IServiceInteractor {
    val serviceDictionaryStoreHolder: StoreHolder<ServiceDictionary, Int>

    fun getService(id: Int): Single<Service>

    /**
     * Page, page size, type and genre ids are all nullable, so a caller can leave out any filter.
     */
    fun getServiceItemsWithGenres(id: Int, page: Int?, pageSize: Int?, type: ServiceDictionaryTypeOfItem?, genreIds: List<Int>?): Single<GetServiceItemsResponse>

    fun getServiceTabsWithMediaViews(): Single<List<ServiceTabWithMediaView>>
}
