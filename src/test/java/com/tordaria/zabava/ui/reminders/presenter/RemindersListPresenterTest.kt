/*
 * Tests the reminders list presenter over a real RemindersInteractor, with answers served by
 * ModuleTestKit. presenter() marks the user as logged in, builds the interactor and presenter, and
 * sets a recording view; each test then serves its routes and calls load(). The first test checks
 * that only usable reminders are listed and that the type filter holds an "all types" entry whose
 * count sums the dictionary; the second checks that a missing dictionary gives one error and no
 * list.
 */
package com.tordaria.zabava.ui.reminders.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaitem.list.ReminderTypeDataItem
import com.tordaria.zabava.ui.reminders.view.RemindersListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.reminders.RemindersInteractor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemindersListPresenterTest {

    private val schedulers = trampolineSchedulers

    /**
     * Keeps the last items and filters passed to showItems and every error message; the other
     * calls are ignored.
     */
    private class RecordingView : RemindersListView {
        var filters: List<FilterItem>? = null
        var items: List<Any>? = null
        val errors = mutableListOf<String>()
        override fun showFilters(filters: List<FilterItem>?) {}
        override fun clearFilters() {}
        override fun showErrorMessage(message: String) { errors += message }
        override fun showErrorToast(throwable: Throwable) {}
        override fun showItems(filters: List<FilterItem>?, items: List<Any>) { this.filters = filters; this.items = items }
        override fun removeItemById(contentId: Int) {}
    }

    private fun presenter(kit: ModuleTestKit): Pair<RemindersListPresenter, RecordingView> {
        // The kit's preferences are marked logged in before the interactor is built on them.
        kit.prefs.setLoggedIn(true)
        // kit.prefs fills both preference parameters.
        val interactor = RemindersInteractor(
            kit.api, kit.memoryPolicyHelper, kit.prefs, kit.prefs, kit.cacheManager, noOp(),
            SessionIdInterceptor(kit.prefs, kit.cacheManager, ApiModule().createGson())
        )
        val presenter = RemindersListPresenter(interactor, schedulers, kit.resourceResolver,
            ErrorMessageResolver(kit.resourceResolver, kit.prefs))
        val view = RecordingView()
        // setView only connects the view; the tests start loading with load().
        presenter.setView(view)
        return Pair(presenter, view)
    }

    @Test
    fun listShowsTheRemindedProgrammesUnderAFilterOfAllTypes() {
        val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
        // Two reminder types with counts 3 and 5; of the two reminders, the second has a null
        // type.
        kit.serve(mapOf(
            "GET user/reminders/dictionaries" to """{"items":[{"name":"Передачи","type":"epg","total_count":3},
                {"name":"Фильмы","type":"media_item","total_count":5}]}""",
            "GET user/reminders" to """{"items":[{"type":"epg","epg":{"id":11,"name":"Новости"}},{"type":null}],"total_items":2}"""
        ))
        val (presenter, view) = presenter(kit)

        presenter.load()

        // single() proves the null-typed reminder was dropped, leaving the one epg.
        val epg = view.items!!.single() as Epg
        assertEquals(11, epg.id)
        // The reminder list sets hasReminder although the served JSON has no such field.
        assertEquals(true, epg.hasReminder)
        val filter = view.filters!!.single().filterData
        // Three items come from a dictionary of two types.
        assertEquals(3, filter.items.size)
        // The selected item's count is 3 + 5 = 8, so it is the entry that covers all types.
        assertEquals(8, (filter.selectedItem as ReminderTypeDataItem).reminderType.totalCount)
        // The all-types filter maps to no content type.
        assertEquals(null, presenter.getFilterContentType(view.filters!!.single()))
    }

    @Test
    fun failedDictionaryShowsOneErrorAndNoList() {
        val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
        // Only the reminder list is served; the dictionary request gets no route.
        kit.serve(mapOf("GET user/reminders" to """{"items":[],"total_items":0}"""))
        val (presenter, view) = presenter(kit)

        presenter.load()

        // Exactly one error, and showItems is never called, so items stays null.
        assertEquals(1, view.errors.size)
        assertEquals(null, view.items)
    }
}
