/*
 * Maps each item of a Leanback row to the card presenter that draws it. getPresenter first asks
 * customPresenterSelector, then looks up presenterCache by the item's runtime class, and only on a
 * miss picks a presenter by type in a when block and stores it. Banner and TargetScreen presenters
 * come from lazy fields that are shared across calls, so they are kept out of the cache. The
 * channel presenter is supplied by the constructor.
 */
package com.tordaria.zabava.ui.common

import android.content.Context

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaview.cardpresenters.BannerLargeCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.BannerMediumCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.BannerSmallCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.DefaultItemPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpisodeMiniCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.FilterCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.KaraokeCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemDetail
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemDetailCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.ServiceCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.WatchAllCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.WatchAllServicesPresenter
import com.tordaria.zabava.ui.tvcard.cardpresenters.EpgTvCardPresenter

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.mediaview.Banner
import ru.rt.video.app.networkdata.data.mediaview.BannerSize
import ru.rt.video.app.networkdata.data.mediaview.TargetChannelTheme
import ru.rt.video.app.networkdata.data.mediaview.TargetCollection
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaItems
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.networkdata.data.mediaview.TargetService

/**
 * Picks a presenter by the item's runtime class. Presenters for items other than banners and
 * screen targets are built once per class and then reused.
 */
class CardPresenterSelector(
    private val context: Context,
    private val channelCardPresenter: ChannelCardPresenter
) : PresenterSelector() {

    /**
     * Keyed by the item's runtime class, not by the branch it matched, so two different classes
     * that fall into the same branch each get their own presenter instance.
     */
    val presenterCache: MutableMap<Class<out Any>, Presenter> = HashMap()

    /**
     * Функция, которая вернёт кастомный [Presenter] для переданных данных. Если она
     * вернёт null, то будет использован стандартный [Presenter] для данных.
     * Возвращённый ею [Presenter] не кешируется.
     */
    var customPresenterSelector: (item: Any?) -> Presenter? = { null }

    /**
     * Lazy, so each banner presenter is built only when a banner of that size first appears; after
     * that, the same instance serves every banner of that size.
     */
    private val bannerLargeCardPresenter by lazy { BannerLargeCardPresenter(context) }

    private val bannerMediumCardPresenter by lazy { BannerMediumCardPresenter(context) }

    private val bannerSmallCardPresenter by lazy { BannerSmallCardPresenter(context) }

    /**
     * Used only for TargetScreen items whose screen name is SERVICES; every other screen gets
     * watchAllScreenCardPresenter.
     */
    private val watchAllServicesPresenter by lazy { WatchAllServicesPresenter(context) }

    private val watchAllScreenCardPresenter by lazy { WatchAllCardPresenter(context) }

    override fun getPresenter(item: Any?): Presenter {
        // A null item gets a new DefaultItemPresenter on every call and never touches the cache.
        if (item == null) {
            return DefaultItemPresenter()
        }

        // The custom selector runs before the cache lookup, so it overrides even classes that are
        // already cached.
        var presenter = customPresenterSelector(item)
        if (presenter != null) {
            return presenter
        }

        val clazz = item.javaClass

        // Example: the first MediaItem builds a MediaItemCardPresenter and stores it under its
        // class, and the next item of the same class gets that instance back here.
        presenter = presenterCache[clazz]
        if (presenter == null) {

            // The first matching branch wins, so an item that matches more than one type gets the
            // presenter of the earlier branch.
            presenter = when (item) {
                is Banner -> when (item.size) {
                    // Example: a Banner with size MEDIUM gets bannerMediumCardPresenter, and any
                    // size other than LARGE or MEDIUM falls to the small presenter.
                    BannerSize.LARGE -> bannerLargeCardPresenter
                    BannerSize.MEDIUM -> bannerMediumCardPresenter
                    else -> bannerSmallCardPresenter
                }
                is MediaItem -> MediaItemCardPresenter(context)
                is Episode -> EpisodeMiniCardPresenter(context)
                is Service -> ServiceCardPresenter(context)
                is Channel -> channelCardPresenter
                is Epg -> EpgTvCardPresenter(context)
                is FilterItem -> FilterCardPresenter(context, FilterCardPresenter.HighlightMode.MULTIPLE_ITEMS)
                is MediaItemDetail -> MediaItemDetailCardPresenter(context)
                is TargetMediaView -> WatchAllCardPresenter(context)
                is TargetMediaItems -> WatchAllCardPresenter(context)
                is TargetCollection -> WatchAllCardPresenter(context)
                is TargetService -> WatchAllCardPresenter(context)
                is TargetScreen -> {
                    if (item.item.screenName == TargetScreenName.SERVICES) {
                        watchAllServicesPresenter
                    } else {
                        watchAllScreenCardPresenter
                    }
                }
                is TargetChannelTheme -> WatchAllCardPresenter(context)
                is String -> StringPresenter()
                is KaraokeItem -> KaraokeCardPresenter(context)
                else -> DefaultItemPresenter()
            }

            // не кешируем баннеры из-за смены макета в рамках одного класса
            if (item !is Banner && item !is TargetScreen) {
                // Reached only for classes whose presenter does not depend on item fields, so one
                // presenter per class is enough.
                presenterCache[clazz] = presenter
            }
        }
        return presenter
    }
}
