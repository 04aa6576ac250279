/*
 * Shows a developer screen that lists EPG entries as cards in one grid row, where clicking an
 * entry asks the presenter to update its reminder. onCreate injects dependencies, builds the
 * adapters and wires the click handler. onViewCreated then attaches the fragment as the
 * presenter's view, and the presenter reports back through showEpgs, showError and showMessage.
 * The presenter's disposables are cleared when the view is destroyed.
 */
package com.tordaria.zabava.ui.developer.reminders

import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.View
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.GridRowPresenter
import com.tordaria.zabava.dagger.reminders.RemindersModule
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.reminders.view.RemindersListFragment
import javax.inject.Inject
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.toasty.Toasty

class RemindersDevelopFragment : DetailsSupportFragment(), ReminderDevelopView {

    @Inject lateinit var presenter: ReminderDevelopPresenter

    @Inject lateinit var cardPresenterSelector: CardPresenterSelector
    @Inject internal lateinit var epgCardPresenter: EpgCardPresenter
    @Inject internal lateinit var itemViewClickedListener: ItemViewClickedListener

    private lateinit var rowsAdapter: ArrayObjectAdapter

    private lateinit var itemsAdapter: ArrayObjectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run first, since every step below reads an @Inject field.
        getActivityComponent()
            .createRemindersComponent(RemindersModule())
            .inject(this)

        // Maps the Epg class to epgCardPresenter in the selector's cache, so itemsAdapter renders
        // Epg items with that presenter.
        cardPresenterSelector.presenterCache.put(Epg::class.java, epgCardPresenter)

        val presenterSelector = ClassPresenterSelector()
        val gridRowPresenter = GridRowPresenter(4, false, true).apply { numColumns = 6 }
        // Built but never registered with the presenter selector
        val filterRowPresenter = FilterRowPresenter(0, false).apply {
            headerPresenter = null
            shadowEnabled = false
        }
        presenterSelector.addClassPresenter(RemindersListFragment.CollectionGridRow::class.java, gridRowPresenter)

        itemsAdapter = ArrayObjectAdapter(cardPresenterSelector)
        rowsAdapter = ArrayObjectAdapter(presenterSelector)

        // The only row wraps itemsAdapter, so items later added to itemsAdapter appear in this
        // row.
        rowsAdapter.add(RemindersListFragment.CollectionGridRow(itemsAdapter))
        adapter = rowsAdapter

        // For an Epg item the handler requests the update and returns true; any other item returns
        // false.
        itemViewClickedListener.clickFilter = { item ->
            when (item) {
                is Epg -> {
                    presenter.updateReminder(item)
                    true
                }
                else -> false
            }
        }

        onItemViewClickedListener = itemViewClickedListener
    }

    override fun onDestroyView() {
        // Drops pending subscriptions before the view goes away, so their results are not
        // delivered to a destroyed view.
        presenter.disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.setView(this)
    }

    override fun showEpgs(items: List<Epg>) {
        // Appends after the current items and never clears them: with 3 cards shown, 2 new ones go
        // in at index 3, giving 5.
        itemsAdapter.addAll(itemsAdapter.size(), items)
    }

    override fun showError(errorMessage: String) {
        Toasty.error(requireContext(), errorMessage).show()
    }

    override fun showMessage(message: String) {
        Toasty.info(requireContext(), message).show()
    }
}
