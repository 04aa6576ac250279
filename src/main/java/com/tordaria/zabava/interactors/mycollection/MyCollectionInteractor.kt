/*
 * Fetches the collection dictionary and paged collection cards through the remote API. Each page
 * is reduced to the items that getItem returns non-null, and the server's total count is kept
 * alongside them.
 */
package com.tordaria.zabava.interactors.mycollection

import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.MyCollectionDictionary
import ru.rt.video.app.networkdata.data.SortDir

class MyCollectionInteractor(private val remoteApi: IRemoteApi) {

    fun getMyCollectionDictionary(): Single<MyCollectionDictionary> =
            remoteApi.getMyCollectionDictionary()

    data class MyCollectionResult(
            val items: List<Any>,
            val totalItems: Int
    )

    /**
     * Returns a finished result with no items and a zero total, without calling the remote API.
     */
    fun getEmptyMyCollection(): Single<MyCollectionResult> = Single.just(MyCollectionResult(emptyList(), 0))

    /**
     * Запрашивает карточки коллекции и оставляет только элементы, у которых есть содержимое,
     * вместе с общим количеством карточек.
     */
    fun getMyCollection(
            query: String,
            limit: Int? = 20,
            offset: Int? = null,
            filter: String? = null,
            filterValue: String? = null,
            sort: SortDir? = null
    ): Single<MyCollectionResult> = remoteApi.getMyCollection(query, offset, limit, filter, filterValue, sort)
            .map {
                // Example: three cards where one getItem returns null give two items, while
                // totalItems still carries the server count. A null items list gives an empty
                // list.
                val items = arrayListOf<Any>()
                it.items?.forEach { content ->
                    content.getItem()?.let { items.add(it) }
                }
                MyCollectionResult(items = items, totalItems = it.totalItems)
            }
}
