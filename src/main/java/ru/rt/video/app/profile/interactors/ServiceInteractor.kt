/*
 * Reads service data from the remote API and keeps two hour-long caches of service dictionaries,
 * each built by a factory and registered with the cache manager. Item queries go straight to the
 * API, with genre ids routed into the filter argument that matches the item type. Service tabs are
 * fetched, flattened by ServiceTabsListMapper, paired with their media views by
 * ServiceTabWithMediaViewMapper, and collected into a list.
 */
package ru.rt.video.app.profile.interactors

import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder

import io.reactivex.Single

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.GetServiceItemsResponse
import ru.rt.video.app.networkdata.data.ServiceDictionary
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.ServicesDictionaryResponse
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder

class ServiceInteractor(
	private val api: IRemoteApi,
	private val memoryPolicyHelper: MemoryPolicyHelper,
	val menuInteractor: IMenuLoadInteractor,
	manager: CacheManager
) : IServiceInteractor {

	override val serviceDictionaryStoreHolder: StoreHolder<ServiceDictionary, Int>
	val allServicesDictionaryStoreHolder: StoreHolder<ServicesDictionaryResponse, Int>

	init {
		// The holder gets a factory lambda, so the store comes from createServiceDictionaryStore
		// and not from a store built here.
		serviceDictionaryStoreHolder = StoreHolder { createServiceDictionaryStore() }
		// Registration happens only in this block; the manager parameter is not kept as a field.
		manager.register(serviceDictionaryStoreHolder)
		allServicesDictionaryStoreHolder = StoreHolder { createAllServicesDictionaryStore() }
		manager.register(allServicesDictionaryStoreHolder)
	}

	override fun getService(id: Int) = api.getService(id)

	fun getServiceItems(id: Int, page: Int?, pageSize: Int?, type: ServiceDictionaryTypeOfItem?): Single<GetServiceItemsResponse> {
		return api.getServiceItems(id, page, pageSize, type)
	}

	/**
	 * With null genreIds this is the plain getServiceItems call. Otherwise the type picks which of
	 * four filter slots gets the joined ids, and the type itself is passed as null; for example,
	 * SERIES_GENRES with [3, 7] sends "3,7" as the sixth argument. Any other type ignores
	 * genreIds.
	 */
	override fun getServiceItemsWithGenres(id: Int, page: Int?, pageSize: Int?, type: ServiceDictionaryTypeOfItem?, genreIds: List<Int>?) = if (genreIds == null) {
		getServiceItems(id, page, pageSize, type)
	} else {
		when (type) {
			ServiceDictionaryTypeOfItem.FILMS_GENRES -> api.getServiceItems(id, page, pageSize, null, joinToQueryParam(genreIds), null, null, null)
			ServiceDictionaryTypeOfItem.SERIES_GENRES -> api.getServiceItems(id, page, pageSize, null, null, joinToQueryParam(genreIds), null, null)
			ServiceDictionaryTypeOfItem.KARAOKE_GENRES -> api.getServiceItems(id, page, pageSize, null, null, null, joinToQueryParam(genreIds), null)
			ServiceDictionaryTypeOfItem.CHANNELS_THEMES -> api.getServiceItems(id, page, pageSize, null, null, null, null, joinToQueryParam(genreIds))
			else -> getServiceItems(id, page, pageSize, type)
		}
	}

	// Comma-separated list for a query parameter
	fun joinToQueryParam(list: List<Any>): String = list.joinToString(",")

	/**
	 * Entries are keyed by dictionary id and kept in memory for one hour; networkBeforeStale makes
	 * Store fetch again before it returns an expired entry.
	 */
	fun createServiceDictionaryStore(): Store<ServiceDictionary, Int> {
		val memoryPolicy = memoryPolicyHelper.createHourPolicy(1)
		return StoreBuilder.key<Int, ServiceDictionary>()
			.fetcher { id -> api.getServiceDictionary(id) }
			.memoryPolicy(memoryPolicy)
			.networkBeforeStale()
			.open()
	}

	/**
	 * flatMapSingle may emit results in the order their media views finish loading, so the list
	 * order need not follow the tab order.
	 */
	override fun getServiceTabsWithMediaViews(): Single<List<ServiceTabWithMediaView>> {
		return api.getServiceTabs()
			.flatMapObservable(ServiceTabsListMapper)
			.flatMapSingle(ServiceTabWithMediaViewMapper(this))
			.toList()
	}

	/**
	 * The fetcher ignores the key, so every key loads the same all-services dictionary and caches
	 * it as a separate entry.
	 */
	fun createAllServicesDictionaryStore(): Store<ServicesDictionaryResponse, Int> {
		val memoryPolicy = memoryPolicyHelper.createHourPolicy(1)
		return StoreBuilder.key<Int, ServicesDictionaryResponse>()
			.fetcher { api.getAllServicesDictionary() }
			.memoryPolicy(memoryPolicy)
			.networkBeforeStale()
			.open()
	}
}
