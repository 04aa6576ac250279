/*
 * Turns a MediaView's blocks into Leanback rows in an ArrayObjectAdapter, and builds the selector
 * that maps each row class to the presenter that draws it. createRows is the entry point. It
 * builds the row presenter selector and sets up the Matrosov shelf presenter from that block's
 * first tab. It then registers a TABS card selector on a new MediaViewRowsCreator and calls
 * addRows. addRows walks the blocks in order, and addBlockRow picks a ListRow subclass by block
 * type and display type, so the row's class alone decides its presenter. Card selectors registered
 * per block type replace the default selector, but only if registered before addRows runs.
 */
package com.tordaria.zabava.ui.mediaview

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.CustomShadowListRowPresenter
import androidx.leanback.widget.DefaultListRowPresenter
import androidx.leanback.widget.GridRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SpannableListRowPresenter
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EmptyMediaItemCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MatrosovData
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabRatingCardPresenter
import com.tordaria.zabava.ui.mediaview.rowpresenters.BannerPromoRowPresenter
import com.tordaria.zabava.ui.mediaview.rowpresenters.CarouselRowPresenter
import com.tordaria.zabava.ui.service.list.view.ServiceListFragment
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.mediaview.DisplayType
import ru.rt.video.app.networkdata.data.mediaview.MediaBlock
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockBaseItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockType
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.ShelfMatrosovBlock
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.Tab
import ru.rt.video.app.networkdata.data.mediaview.TabsMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.TargetDefault
import ru.rt.video.app.utils.Extras
import timber.log.Timber

/**
 * Context may be null. It is only used to read the "live" header title, which becomes null when
 * there is no context.
 */
class MediaViewRowsCreator(
        private val mediaView: MediaView,
        private val defaultPresenterSelector: CardPresenterSelector,
        private var context: Context?) {

    /**
     * Blocks are handled one at a time. An exception in one block is logged and only that block is
     * skipped. Such exceptions include a failed cast or an empty tab list indexed at 0. Later
     * blocks still get their rows.
     */
    fun addRows(rowsAdapter: ArrayObjectAdapter) {
        for (block: MediaBlock in mediaView.mediaBlocks) {
            try {
                addBlockRow(rowsAdapter, block)
            } catch (throwable: Exception) {
                Timber.e(throwable, "addBlockRow error")
            }
        }
    }

    /**
     * Appends at most one row per block to rowsAdapter. TABS blocks are the exception: they first
     * add a tab header row directly and then return the items row.
     */
    private fun addBlockRow(rowsAdapter: ArrayObjectAdapter, mediaBlock: MediaBlock) {
        val rowAdapter: Row? = when (mediaBlock.type) {
            MediaBlockType.MATROSOV_REGULAR -> {
                val shelfMatrosovBlock = mediaBlock as ShelfMatrosovBlock
                // A row is only built with at least two tabs, both non-empty. Tab 1 holds channels
                // and tab 0 holds records. Any other shape yields null, so no row is added.
                if (shelfMatrosovBlock.tabs.size > 1 &&
                        !shelfMatrosovBlock.tabs[0].items.isEmpty() &&
                        !shelfMatrosovBlock.tabs[1].items.isEmpty()) {
                    // The header id is -1. Its title is the "live" string resource.
                    val headerItem = HeaderItem((-1).toLong(),
                            context?.getString(R.string.live))
                    val selector: PresenterSelector = presenterSelectors.get(shelfMatrosovBlock.type) ?: defaultPresenterSelector
                    val adapter = ArrayObjectAdapter(selector)
                    // This inner check always matches, since the outer branch is already
                    // MATROSOV_REGULAR.
                    when (shelfMatrosovBlock.type) {
                        MediaBlockType.MATROSOV_REGULAR -> {
                            val channelList = mutableListOf<Channel>()
                            val recordList = mutableListOf<Any?>()
                            for (mediaBlockBaseItem in shelfMatrosovBlock.tabs[1].items) {
                                // Every tab-1 item must be a Channel. Any other item throws here,
                                // and addRows drops the whole block.
                                channelList.add(mediaBlockBaseItem.getItem() as Channel)
                            }

                            for (mediaBlockBaseItem2 in shelfMatrosovBlock.tabs[0].items) {
                                recordList.add(mediaBlockBaseItem2.getItem())
                            }
                            // A single MatrosovData card carrying all the channels always sits at
                            // position 0.
                            adapter.add(0, MatrosovData(channelList))
                            // With more than three records, two empty placeholders take positions
                            // 1 and 2, so records start at 3. For example, 5 records give 1 + 2 +
                            // 5 = 8 cards, while 3 records give 1 + 3 = 4. The same "more than
                            // three" test in createRows switches the presenter to three rows
                            // instead of one.
                            if (recordList.size > 3) {
                                adapter.add(1, EmptyMediaItemCardPresenter.EmptyMediaItem())
                                adapter.add(2, EmptyMediaItemCardPresenter.EmptyMediaItem())
                            }

                            // Records go after the channel card and any placeholders, keeping
                            // their tab order.
                            adapter.addAll(adapter.size(), recordList)
                        }
                        else -> {}
                    }
                    MatrosovShelfListRow(headerItem, adapter)
                } else null
            }
            // Unlike the list branches, a carousel row is created even when the block has no
            // items.
            MediaBlockType.CAROUSEL -> {
                val shelfMediaBlock = mediaBlock as ShelfMediaBlock
                val headerItem: HeaderItem = HeaderItem(-1, shelfMediaBlock.name)
                val selector = presenterSelectors.get(shelfMediaBlock.type) ?: defaultPresenterSelector
                val adapter = ArrayObjectAdapter(selector)
                for (item: MediaBlockBaseItem<*> in shelfMediaBlock.items) {
                    adapter.add(item.getItem())
                }
                // The block's target is added as an extra trailing card unless it is a
                // TargetDefault.
                if (shelfMediaBlock.target !is TargetDefault) {
                    adapter.add(shelfMediaBlock.target)
                }

                // The block name is also kept on the row as collectionTitle, next to the header.
                CarouselListRow(shelfMediaBlock.name, headerItem, adapter)
            }
            // Produces two rows: a tab header row holding the block name and the tabs, then a row
            // with the first tab's items. The tab list must not be empty, or tabs[0] throws and
            // addRows skips the block.
            MediaBlockType.TABS -> {
                val tabsMediaBlock = mediaBlock as TabsMediaBlock
                val tabAdapter = ArrayObjectAdapter(defaultPresenterSelector)
                // The presenter is resolved through the adapter's selector for a Tab object before
                // anything is added. It must be a TabRatingCardPresenter, or the cast fails.
                val tabRating = tabAdapter.getPresenter(tabsMediaBlock.tabs[0]) as TabRatingCardPresenter
                tabRating.tabs = tabsMediaBlock.tabs
                // The block name comes first, so tab i ends up at adapter position i + 1.
                tabAdapter.add(tabsMediaBlock.name)
                tabAdapter.addAll(tabAdapter.size(), tabsMediaBlock.tabs)
                // The first tab is marked selected, matching the items shown in the row built
                // below.
                tabRating.selectedTab = tabsMediaBlock.tabs[0]
                // The tab header row goes in first, the row with the first tab's items follows it
                rowsAdapter.add(rowsAdapter.size(), TabListRow(tabAdapter))

                // Only the first tab's items are loaded here. The adapter is kept typed on the row
                // as tabAdapter.
                val tab: Tab = tabsMediaBlock.tabs[0]
                val selector: PresenterSelector = presenterSelectors[tabsMediaBlock.type] ?: defaultPresenterSelector
                val tabRowAdapter = CustomArrayObjectAdapter(selector)
                for (item: MediaBlockBaseItem<*> in tab.items) {
                    tabRowAdapter.add(tabRowAdapter.size(), item.getItem())
                }

                // This row is returned and appended by the shared code at the end, so it lands
                // right after the tab header row.
                TabListRowPresenter(tabRowAdapter)
            }
            else -> {
                // All remaining block types are cast to ShelfMediaBlock. A block with no items
                // yields no row in either display type.
                var row: Row? = null
                val shelfMediaBlock: ShelfMediaBlock = mediaBlock as ShelfMediaBlock
                when (shelfMediaBlock.displayType) {
                    DisplayType.LIST -> {
                        if (!mediaBlock.items.isEmpty()) {
                            val headerItem: HeaderItem = HeaderItem(-1, mediaBlock.name)
                            val selector = presenterSelectors.get(mediaBlock.type) ?: defaultPresenterSelector
                            val adapter = ArrayObjectAdapter(selector)
                            for (item: MediaBlockBaseItem<*> in mediaBlock.items) {
                                adapter.add(item.getItem())
                            }
                            // In LIST display, SERVICE becomes a 3-column grid row and EPG_BLOCK,
                            // CHANNELS and CONTENT become a 6-column grid row. Other types fall
                            // back to a plain ListRow drawn by the default presenter. No target
                            // card is added in this branch.
                            row = when (mediaBlock.type) {
                                MediaBlockType.SERVICE -> ServiceGridRow(headerItem, adapter)
                                MediaBlockType.EPG_BLOCK, MediaBlockType.CHANNELS, MediaBlockType.CONTENT -> MediaContentGridRow(headerItem, adapter)
                                else -> ListRow(headerItem, adapter)
                            }
                        }
                    }
                    // A missing display type is treated the same as BLOCK.
                    DisplayType.BLOCK, null -> {
                        if (!mediaBlock.items.isEmpty()) {
                            val headerItem2: HeaderItem = HeaderItem(-1, mediaBlock.name)
                            val selector = presenterSelectors.get(mediaBlock.type) ?: defaultPresenterSelector
                            val adapter = ArrayObjectAdapter(selector)
                            for (item: MediaBlockBaseItem<*> in mediaBlock.items) {
                                adapter.add(item.getItem())
                            }

                            // Only BLOCK display appends the target card, and only when the target
                            // is present and not a TargetDefault.
                            if (mediaBlock.target != null && mediaBlock.target !is TargetDefault) {
                                adapter.add(mediaBlock.target)
                            }
                            row = when (mediaBlock.type) {
                                MediaBlockType.SERVICE -> ServiceListRow(headerItem2, adapter)
                                // STATIC rows are built without a header.
                                MediaBlockType.STATIC -> StaticListRow(adapter)
                                MediaBlockType.PROMO -> BannerPromoListRow(headerItem2, adapter)
                                MediaBlockType.CHANNELS -> ChannelListRow(headerItem2, adapter)
                                else -> ListRow(headerItem2, adapter)
                            }
                        }
                    }
                }

                row
            }
        }

        // A null row means the block was skipped for its shape or emptiness.
        if (rowAdapter != null) {
            rowsAdapter.add(rowsAdapter.size(), rowAdapter)
        }
    }

    /**
     * Keyed by block type. A later registration for the same type replaces the earlier one.
     */
    private val presenterSelectors: MutableMap<MediaBlockType, PresenterSelector> = HashMap()

    /**
     * Returns this so registrations can be chained onto the constructor, as createRows does.
     */
    fun registerPresenterSelector(mediaBlockType: MediaBlockType,
                                  presenterSelector: PresenterSelector): MediaViewRowsCreator {
        presenterSelectors[mediaBlockType] = presenterSelector
        return this
    }

    /**
     * Each of these ListRow subclasses adds no behaviour beyond the header and adapter. Its class
     * is the key createPresenterSelector uses to choose a row presenter.
     */
    internal inner class StaticListRow : ListRow {
        internal constructor(adapter: ObjectAdapter) : super(adapter)
    }

    internal inner class ServiceListRow : ListRow {
        internal constructor(header: HeaderItem, adapter: ObjectAdapter) : super(header, adapter)
    }

    internal inner class BannerPromoListRow : ListRow {
        internal constructor(header: HeaderItem, adapter: ObjectAdapter) : super(header, adapter)
    }

    internal inner class ChannelListRow : ListRow {
        internal constructor(header: HeaderItem, adapter: ObjectAdapter) : super(header, adapter)
    }

    internal inner class MatrosovShelfListRow : ListRow {
        internal constructor(header: HeaderItem, adapter: ArrayObjectAdapter) : super(header, adapter)
    }

    internal inner class TabListRow : ListRow {
        internal constructor(adapter: ObjectAdapter) : super(adapter)
    }

    /**
     * Despite its name this is a row, not a presenter. It keeps a typed reference to its
     * CustomArrayObjectAdapter.
     */
    internal inner class TabListRowPresenter : ListRow {
        var tabAdapter: CustomArrayObjectAdapter

        internal constructor(adapter: CustomArrayObjectAdapter) : super(adapter) {
            tabAdapter = adapter
        }

    }

    /**
     * Carries the block name alongside the usual header and adapter.
     */
    internal inner class CarouselListRow : ListRow {
        val collectionTitle: String

        internal constructor(collectionTitle: String, header: HeaderItem, adapter: ObjectAdapter) : super(header, adapter) {
            this.collectionTitle = collectionTitle
        }
    }

    internal inner class ServiceGridRow : ListRow {
        internal constructor(header: HeaderItem, adapter: ObjectAdapter) : super(header, adapter)
    }

    internal inner class MediaContentGridRow : ListRow {
        internal constructor(header: HeaderItem, adapter: ObjectAdapter) : super(header, adapter)
    }

    companion object {
        /**
         * Builds a GridRowPresenter with fixed constructor flags and sets only the column count.
         * Service grids use 3 columns and content grids use 6.
         */
        fun createGridPresenter(numColumns: Int): GridRowPresenter {
            val gridRowPresenter = GridRowPresenter(4, false, false, true, true);
            gridRowPresenter.numColumns = numColumns;
            return gridRowPresenter
        }

        /**
         * Builds and fills the rows adapter for a media view. The returned adapter already
         * contains every row addBlockRow produced.
         */
        fun createRows(context: Context, mediaView: MediaView, cardPresenterSelector: CardPresenterSelector, channelCardPresenterForCustomSelector: ChannelCardPresenter): ObjectAdapter {
            val rowsPresenterSelector: RowClassPresenterSelector = MediaViewRowsCreator.createPresenterSelector(context);

            // Pixel sizes from dimension resources are bundled and handed to the Matrosov row
            // presenter through extraParams.
            val extraParams = Bundle()
            val cardWidth = context.resources.getDimensionPixelSize(R.dimen.matrosov_video_card_width)
            extraParams.putInt("width_large_param", cardWidth)
            val bottomPadding = context.resources.getDimensionPixelSize(R.dimen.matrosov_bottom_padding)
            extraParams.putInt("bottom_padding_param", bottomPadding)
            val heightLarge = context.resources.getDimensionPixelSize(R.dimen.matrosov_channel_height)
            extraParams.putInt("height_large_param", heightLarge)
            val presenterForMatrosov = SpannableListRowPresenter(1, false)
            // One presenter is shared by every Matrosov block, so if there are several, the last
            // block with tabs decides the row count. Here only a non-empty tab list is checked, so
            // a block that addBlockRow later drops can still set it. For example, 4 records give 3
            // rows and 3 records give 1.
            for (block in mediaView.mediaBlocks) {
                if (block is ShelfMatrosovBlock && block.tabs.isNotEmpty()) {
                    val recordList = mutableListOf<Any?>()
                    for (mediaBlockBaseItem in block.tabs[0].items) {
                        recordList.add(mediaBlockBaseItem.getItem())
                    }

                    presenterForMatrosov.setNumRows(if (recordList.size > 3) 3 else 1)
                }
            }

            presenterForMatrosov.extraParams = extraParams
            // MatrosovShelfListRow has no entry in createPresenterSelector, so it gets one here.
            rowsPresenterSelector.presentersByRowClass[MatrosovShelfListRow::class.java] = presenterForMatrosov
            val rowsAdapter = ArrayObjectAdapter(rowsPresenterSelector)
            // The application context is passed on and only used for the "live" title. TABS blocks
            // get their own card selector, where MediaItem cards show the item's IMDb rating as
            // extras.
            val creator = MediaViewRowsCreator(mediaView, cardPresenterSelector, context.applicationContext)
                    .registerPresenterSelector(MediaBlockType.TABS, CardPresenterSelector(context, channelCardPresenterForCustomSelector).also { it.presenterCache[MediaItem::class.java] = MediaItemCardPresenter(context, {
                        Extras(rating = it.ratings.imdb.toString())
                    }) })
            creator.addRows(rowsAdapter)
            return rowsAdapter
        }

        fun createPresenterSelector(context: Context): RowClassPresenterSelector {
            // Any row class without an entry, such as a plain ListRow, uses this default list row
            // presenter.
            val rowPresenterSelector = RowClassPresenterSelector(DefaultListRowPresenter(3, false))
            rowPresenterSelector.presentersByRowClass.put(ServiceListRow::class.java,
                    DefaultListRowPresenter(4, false));
            // This entry goes into presentersByClass, a separate map from presentersByRowClass.
            // TabListRow also gets a presentersByRowClass entry further down.
            rowPresenterSelector.presentersByClass[TabListRow::class.java] = DefaultListRowPresenter(0, false)
            rowPresenterSelector.presentersByRowClass[TabListRowPresenter::class.java] = CustomListRowPresenter(3, false)
            rowPresenterSelector.presentersByRowClass.put(BannerPromoListRow::class.java, BannerPromoRowPresenter());
            rowPresenterSelector.presentersByRowClass.put(CarouselListRow::class.java, CarouselRowPresenter(context))
            rowPresenterSelector.presentersByRowClass.put(ServiceGridRow::class.java, createGridPresenter(3))
            rowPresenterSelector.presentersByRowClass.put(MediaContentGridRow::class.java, createGridPresenter(6))
            val presenterForChannels = CustomListRowPresenter(2, true);
            // The number of rows in the channel shelf comes from an integer resource.
            presenterForChannels.setNumRows(context.resources.getInteger(R.integer.child_shelf_number_row))
            rowPresenterSelector.presentersByRowClass.put(ChannelListRow::class.java, presenterForChannels)
            // The tab header row is drawn with no header and no shadow.
            val shadowListRowPresenter = object : CustomShadowListRowPresenter() {}

            shadowListRowPresenter.headerPresenter = null
            shadowListRowPresenter.shadowEnabled = false
            rowPresenterSelector.presentersByRowClass.put(TabListRow::class.java, shadowListRowPresenter)
            rowPresenterSelector.presentersByRowClass[StaticListRow::class.java] = CustomListRowPresenter(3, false)

            // FilterListRow is drawn with no header, no shadow and zero horizontal spacing between
            // cards.
            val tabRowPresenter = object: CustomListRowPresenter(0, false) {
                override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
                    val holder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
                    // Remove all spaces in FilterListRow
                    holder.gridView.setHorizontalSpacing(0)
                    return holder
                }
            }
            tabRowPresenter.headerPresenter = null
            tabRowPresenter.shadowEnabled = false
            rowPresenterSelector.presentersByRowClass[ServiceListFragment.FilterListRow::class.java] = tabRowPresenter

            // The selector is returned without any Matrosov entry, which createRows adds
            // afterwards.
            return rowPresenterSelector
        }
    }
}
