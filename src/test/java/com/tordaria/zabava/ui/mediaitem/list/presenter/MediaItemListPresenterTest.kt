/*
 * Checks that the catalog presenter opens on the category and genre from its extras and reloads
 * items when a decade filter is applied. The kit's MockWebServer serves the VOD dictionaries and
 * one page of media items; the recording view keeps only the last filters and items passed to
 * showFilteredItems. The test checks the filters built from the dictionaries and then the query
 * parameters of each recorded request in order: dictionaries, first item load, reload after the
 * filter.
 */
package com.tordaria.zabava.ui.mediaitem.list.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import android.os.Bundle
import com.tordaria.zabava.interactors.dictionaries.VodDictionariesInteractor
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaitem.list.GenreFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.YearFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.view.MediaItemListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.domain.interactors.mediaitem.MediaItemInteractor
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.mediaview.MediaView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaItemListPresenterTest {

    private val schedulers = trampolineSchedulers

    /**
     * Keeps only the latest arguments, so each check sees the most recent filtered result.
     */
    private class RecordingView : MediaItemListView {
        var filters: List<FilterItem>? = null
        var items: List<MediaItem>? = null
        override fun showFilteredItems(filters: List<FilterItem>, mediaItems: List<MediaItem>) { this.filters = filters; items = mediaItems }
        override fun showFilterItems(filters: List<FilterItem>, defaultSelectedItem: Int) {}
        override fun showMediaItems(mediaItems: List<MediaItem>) {}
        override fun showMediaView(mediaView: MediaView) {}
        override fun showEmpty() {}
        override fun showPlaceholder() {}
        override fun showMessage(message: String) {}
    }

    @Test
    fun catalogOpensOnTheGivenGenreAndReloadsWithTheChosenDecade() {
        val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
        // Two genres, one country, and years that include two in the same decade plus a
        // non-numeric "x".
        kit.serve(mapOf(
            "GET user/vod_dictionaries" to """{"category_name":"Фильмы","vod_genres":[{"id":7,"name":"Драмы","default_category_id":2},
                {"id":5,"name":"Комедии","default_category_id":1}],"countries":["Франция"],"sorts":[],"years":["1987","1989","2001","x"]}""",
            "GET user/media_items" to """{"total_items":1,"items":[{"id":3,"name":"Кино"}]}"""
        ))
        val mediaItems = MediaItemInteractor(kit.api, MediaPositionInteractor(kit.api, kit.memoryPolicyHelper, kit.cacheManager),
            kit.memoryPolicyHelper, kit.cacheManager)
        val presenter = MediaItemListPresenter(kit.resourceResolver, mediaItems, VodDictionariesInteractor(kit.api), schedulers,
            ErrorMessageResolver(kit.resourceResolver, kit.prefs))
        val view = RecordingView()
        presenter.setView(view)

        // Extras pick category 4 and genre 5; the genre must match one served by the dictionary.
        presenter.initFromExtras(Bundle().apply { putInt("EXTRA_CATEGORY_ID", 4); putInt("EXTRA_GENRE_ID", 5) })

        assertEquals(3, view.items!!.single().id)
        // The filters come in the order genre, country, year.
        val (genre, country, year) = view.filters!!.map { it.filterData }
        // An entry with id -1 comes first, followed by 5 and then 7, although the dictionary lists
        // 7 before 5.
        assertEquals(listOf(-1, 5, 7), genre.items.map { (it as GenreFilterDataItem).genre.id })
        assertEquals(5, (genre.selectedItem as GenreFilterDataItem).genre.id)
        // The country filter holds one more item than the single country served.
        assertEquals(2, country.items.size)
        // After the first entry, years become decades, newest first: 1987 and 1989 fall into one
        // 1980–1989 entry, 2001 gives 2000–2009, and "x" gives none.
        assertEquals(listOf(YearFilterDataItem(2000, 2009), YearFilterDataItem(1980, 1989)), year.items.drop(1))
        // The first request, the dictionaries, carries the category as "category".
        assertEquals("4", kit.server.takeRequest().requestUrl!!.queryParameter("category"))
        // The first item load filters by the selected genre and has no year bound yet.
        val first = kit.server.takeRequest().requestUrl!!
        assertEquals("5", first.queryParameter("genres"))
        assertEquals(null, first.queryParameter("year_ge"))

        // Picks the 1980s decade; the filter's string argument is left empty.
        presenter.applyFilter(FilterData(FilterType.YEAR, "", YearFilterDataItem(1980, 1989)))

        val second = kit.server.takeRequest().requestUrl!!
        // The reload keeps genre 5, adds the decade's bounds 1980 and 1989, and sends the category
        // as "category_id".
        assertEquals(listOf("5", "1980", "1989", "4"), listOf("genres", "year_ge", "year_le", "category_id").map { second.queryParameter(it) })
    }
}
