/*
 * Loads the app menu and media views from the remote API through three cached stores and saves the
 * menu into profile preferences. Each store is built lazily by its holder from a create function,
 * registered with the cache manager and shares one memory policy of one hour. loadMenu reads the
 * menu store, adds the test-user flag from system info, writes the results to preferences, then
 * preloads the default item's media view when it targets one.
 */
package ru.rt.video.app.profile.interactors

import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.MenuResponse
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder

class MenuLoadInteractor(
    private val remoteApi: IRemoteApi,
    private val preferences: IProfilePrefs,
    private val systemInfoLoader: SystemInfoLoader,
    memoryPolicyHelper: MemoryPolicyHelper,
    cacheManager: CacheManager
) : IMenuLoadInteractor {

    /**
     * One policy object is shared by all three stores, so they all use the same one-hour setting.
     */
    private val memoryPolicy = memoryPolicyHelper.createHourPolicy(1L)

    /**
     * Registering each holder with the cache manager happens at construction, before any store is
     * first used.
     */
    private val menuStoreHolder = StoreHolder(::createMenuStore).also {
        cacheManager.register(it)
    }
    private val mediaViewByIdStoreHolder = StoreHolder(::createMediaViewByIdStore).also {
        cacheManager.register(it)
    }
    /**
     * Unlike the other two holders this one is public, so outside code can reach the name-keyed
     * store.
     */
    val mediaViewByNameStoreHolder = StoreHolder(::createMediaViewByNameStore).also {
        cacheManager.register(it)
    }


    /**
     * Media views fetched by numeric id are cached separately from those fetched by name.
     */
    private fun createMediaViewByIdStore(): Store<MediaView, Int> = StoreBuilder
        .key<Int, MediaView>()
        .fetcher { remoteApi.getMediaView(it) }
        .memoryPolicy(memoryPolicy)
        .networkBeforeStale()
        .open()

    override fun getMediaViewById(mediaViewId: Int): Single<MediaView> =
        mediaViewByIdStoreHolder.get().get(mediaViewId)

    /**
     * A non-null name takes precedence, so the id is used only when the link has no name.
     */
    override fun getMediaViewByLink(targetLink: TargetLink.MediaView): Single<MediaView> {
        val name = targetLink.name
        return if (name != null) {
            mediaViewByNameStoreHolder.get().get(name)
        } else {
            val id = targetLink.id
            mediaViewByIdStoreHolder.get().get(id)
        }
    }

    private fun createMediaViewByNameStore(): Store<MediaView, String> = StoreBuilder
        .key<String, MediaView>()
        .fetcher { remoteApi.getMediaView(it) }
        .memoryPolicy(memoryPolicy)
        .networkBeforeStale()
        .open()

    /**
     * The Int key is not used by the fetcher; every call shares one cached menu under key 0.
     */
    private fun createMenuStore(): Store<MenuResponse, Int> {
        return StoreBuilder.key<Int, MenuResponse>()
            .fetcher {
                remoteApi.getMenu()
                    .map { (items, id) ->
                        // Skip items without a target and hide the search screen entry
                        val menuItems = items
                            .filter { it.target != null }
                            .map { it.map() }
                            .filter { !it.isTargetScreen(TargetScreenName.SEARCH) }
                        MenuResponse(menuItems, id)
                    }
            }
            .memoryPolicy(memoryPolicy)
            .networkBeforeStale()
            .open()
    }

    /**
     * Key 0 is fixed, so every caller gets the same cached menu entry.
     */
    override fun getMenuFromStore(): Single<MenuResponse> = menuStoreHolder.get().get(0)

    override fun loadMenu(): Single<Boolean> {
        return getMenuFromStore()
            .subscribeOn(Schedulers.computation())
            .flatMap { menu ->
                systemInfoLoader.getSystemInfo()
                    .flatMap { Single.just(it.isTest) }
                    .onErrorReturn { false }
                    .map { isTest -> menu to isTest }
            }
            .flatMap { (menu, isTestUser) ->
                (preferences as MainPreferences).isTestUser.put(isTestUser)
                preferences.menuItems.put(ArrayList(menu.items))
                preferences.defaultMenuItem.put(menu.default)

                // Only a default item whose target is a media view qualifies; for example, default
                // 5 pointing to a screen gives false.
                val defaultMenuTarget = menu.items
                    .find { it.id == menu.default && it.target is TargetMediaView }
                if (defaultMenuTarget != null) {
                    val mediaViewTarget =
                        defaultMenuTarget.target.item as TargetLink.MediaView
                    // The result is true only after the default media view is fetched into the id
                    // store.
                    getMediaViewById(mediaViewTarget.id).map { true }
                } else {
                    Single.just(false)
                }
            }
    }
}
