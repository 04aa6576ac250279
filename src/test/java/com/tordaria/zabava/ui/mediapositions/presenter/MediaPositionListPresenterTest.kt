/*
 * Drives MediaPositionListPresenter, MediaPositionActionsPresenter and ClearHistoryPresenter over
 * one MediaPositionInteractor and one RecordingView that implements all three views. A single
 * calls list therefore records the whole flow in order. The stub serves the type dictionary, one
 * history entry and the two DELETE endpoints. The test loads the history, applies the "film"
 * filter, checks the filtered request, then deletes the entry and clears the history.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.FilterType
import com.tordaria.zabava.ui.mediaitem.list.MediaPositionFilterDataItem
import com.tordaria.zabava.ui.mediapositions.view.ClearHistoryView
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionActionsView
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.MediaPositionDictionaryItem
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPositionListPresenterTest {

    /**
     * Trampoline schedulers make each presenter call finish its work before the next assertion.
     */
    private val schedulers = trampolineSchedulers

    /**
     * Every error callback records the same "error" string, so any failure shows up as an extra
     * entry in the final sequence. filters keeps only the latest list passed to
     * showMediaPositions.
     */
    private class RecordingView : MediaPositionListView, MediaPositionActionsView, ClearHistoryView {
        val calls = mutableListOf<String>()
        var filters: List<FilterItem>? = null
        override fun showMediaPositions(filters: List<FilterItem>?, mediaPositions: List<MediaPosition>) {
            this.filters = filters
            calls += "show:" + mediaPositions.joinToString { it.name }
        }
        override fun removeMediaPosition(mediaPosition: MediaPosition) { calls += "removed:${mediaPosition.name}" }
        override fun addMediaPositions(mediaPositions: List<MediaPosition>) {}
        override fun onFiltersChanged(items: List<FilterItem>?) {}
        override fun showError(error: String) { calls += "error" }
        override fun updateMediaPosition(mediaPosition: UpdatedMediaPositionData) {}
        override fun showDeleteSuccess() { calls += "deleted" }
        override fun showError(throwable: Throwable) { calls += "error" }
        override fun showSuccessToast() { calls += "cleared" }
        override fun showErrorToast() { calls += "error" }
    }

    @Test
    fun historyIsFilteredByTypeAndItsEntriesDeletedAndCleared() {
        val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
        kit.serve(mapOf(
            "GET user/media_positions/dictionaries" to """{"items":[{"name":"Фильмы","total_count":1,"type":"film"}]}""",
            "GET user/media_positions" to """{"total_items":1,"items":[{"type":"media_item","media_item":{"id":3,"name":"Кино"},
                "media_position":{"timepoint":60,"is_viewed":false}}]}""",
            "DELETE user/media_positions/media_item/3" to """{"success":true}""",
            "DELETE user/media_positions" to """{"success":true}"""
        ))
        val interactor = MediaPositionInteractor(kit.api, kit.memoryPolicyHelper, kit.cacheManager)
        val presenter = MediaPositionListPresenter(interactor, schedulers, kit.resourceResolver, ErrorMessageResolver(kit.resourceResolver, kit.prefs))
        val view = RecordingView()
        // The view is set with setView, and nothing loads until loadInitialData is called.
        presenter.setView(view)

        presenter.loadInitialData()

        assertEquals(listOf("show:Кино"), view.calls)
        // Two filters come back; the first holds an entry with a null type ahead of the served
        // "film" type.
        assertEquals(2, view.filters!!.size)
        val types = view.filters!![0].filterData.items.map { (it as MediaPositionFilterDataItem).mediaPositionDictionaryItem.type }
        assertEquals(listOf(null, "film"), types)

        // After filtering by "film", only one filter remains and the list is shown again, which
        // gives the second "show:Кино".
        presenter.applyFilter(FilterData(FilterType.NONE, "", MediaPositionFilterDataItem(MediaPositionDictionaryItem("Фильмы", 1, "film"))))

        assertEquals(1, view.filters!!.size)
        // takeRequest blocks until a request is recorded. The third one taken is the filtered
        // history reload, which carries content_type=film.
        val requests = List(3) { kit.server.takeRequest().requestUrl!! }
        assertEquals("film", requests[2].queryParameter("content_type"))

        // Fetched straight from the interactor; single() fails unless exactly one entry comes
        // back.
        val position = interactor.loadMediaPositions(limit = 30).blockingGet().items.single()
        // Deleting goes to "DELETE user/media_positions/media_item/3" and records "removed", then
        // "deleted".
        MediaPositionActionsPresenter(interactor, schedulers).apply { setView(view) }.deleteMediaPosition(position)
        // Clearing hits "DELETE user/media_positions" and records "cleared".
        ClearHistoryPresenter(interactor, schedulers).apply { setView(view) }.clearHistory()

        assertEquals(listOf("show:Кино", "show:Кино", "removed:Кино", "deleted", "cleared"), view.calls)
    }
}
