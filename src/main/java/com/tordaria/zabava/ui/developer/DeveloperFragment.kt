/*
 * Shows a developer screen as one leanback row of text tiles and turns a click on a tile into
 * navigation or an action. onCreate gets the Router from the activity's component and installs the
 * click listener. onViewCreated builds the row adapter and tells the browse host the data is
 * ready. The click listener matches a tile's string against the same labels that were added to the
 * row, so a label must be changed in both places together.
 */
package com.tordaria.zabava.ui.developer

import com.tordaria.zabava.utils.getActivityComponent
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.developer.reminders.ReminderDevelopActivity
import com.tordaria.zabava.utils.Router

import ru.devcm.livetv.R

class DeveloperFragment : RowsSupportFragment() {

    /**
     * Set in onCreate before any click can be handled; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component is cast to its concrete implementation to reach the router provider, so a
        // component of any other type makes this line throw ClassCastException.
        router =
            (getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl).`provideRouter$tv_userReleaseProvider`.get()

        setOnItemViewClickedListener(ItemViewClickedListener())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The zoom factor 3 is the leanback large focus zoom, and the false argument turns off
        // dimming of unfocused items.
        val rowsAdapter = ArrayObjectAdapter(ListRowPresenter(3, false))
        // Main row
        val mainHeader = HeaderItem(1, "Dev settings")
        val mainAdapter = ArrayObjectAdapter(GridItemPresenter())
        // Each label is appended at the current size, so the tiles appear in the order they are
        // added; these exact strings are also the keys the click listener matches on.
        mainAdapter.add(mainAdapter.size(), "Logs")
        mainAdapter.add(mainAdapter.size(), "Spy logs")
        mainAdapter.add(mainAdapter.size(), "Пуши")
        mainAdapter.add(mainAdapter.size(), "Epg")
        mainAdapter.add(mainAdapter.size(), "Уведомления")
        mainAdapter.add(mainAdapter.size(), "QA фрагмент")
        mainAdapter.add(mainAdapter.size(), "Сломать приложение")
        rowsAdapter.add(
            rowsAdapter.size(),
            ListRow(mainHeader, mainAdapter)
        )

        // Install the rows adapter and refresh the list
        if (adapter !== rowsAdapter) {
            adapter = rowsAdapter
        }
        // Notify the browse host about the main fragment adapter
        mainFragmentAdapter.fragmentHost.notifyDataReady(mainFragmentAdapter)
    }

    companion object {
        /**
         * Starts the reminder activity with an explicit intent rather than through the Router;
         * requireContext throws if the fragment is not attached.
         */
        fun startReminderActivity(fragment: DeveloperFragment) {
            val context = fragment.requireContext()
            context.startActivity(
                Intent(
                    context,
                    ReminderDevelopActivity::class.java
                )
            )
        }
    }

    inner class ItemViewClickedListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder, item: Any,
            rowViewHolder: RowPresenter.ViewHolder, row: Row
        ) {
            // Only String items are handled, and a label with no matching branch is ignored.
            if (item is String) {
                when (item) {
                    "Logs" -> router.showLogs()
                    "Spy logs" -> router.showDebugLogs()
                    "Epg" -> {
                        router.showEpgLink()
                    }
                    "Уведомления" -> {
                        startReminderActivity(this@DeveloperFragment)
                    }
                    "QA фрагмент" -> {
                        router.showQa()
                    }
                    "Пуши" -> {
                        router.showPushFragment()
                    }
                    "Сломать приложение" -> {
                        // Throws on purpose from inside the click callback, so choosing this tile
                        // crashes the app with this message.
                        throw Exception("Test Crash exception")
                    }
                }
            }
        }
    }

    inner class GridItemPresenter : Presenter() {

        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            val view = TextView(parent.context)
            // The fixed tile size of 200 by 200 is in raw pixels, not dp.
            view.layoutParams = ViewGroup.LayoutParams(200, 200)
            // Both focus flags are set so the tile can take D-pad focus and receive the click.
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.default_background)
            )
            view.setTextColor(Color.WHITE)
            view.gravity = Gravity.CENTER
            return Presenter.ViewHolder(view)
        }

        override fun onBindViewHolder(
            viewHolder: Presenter.ViewHolder, item: Any
        ) {
            (viewHolder.view as TextView).text = item as String
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        }
    }
}
