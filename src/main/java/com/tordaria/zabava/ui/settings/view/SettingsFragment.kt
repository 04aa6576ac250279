/*
 * Shows the settings actions as one leanback list row and connects that row to SettingsPresenter
 * in both directions. Dependencies are injected before the base onCreate, and Moxy is given the
 * injected presenter instead of building its own. onViewCreated nests an adapter of actions in a
 * ListRow inside the outer adapter and routes clicks on actions to the presenter. The presenter
 * then fills the row through onActionsCreated and runs navigation lambdas against the injected
 * Router through navigate.
 */
package com.tordaria.zabava.ui.settings.view

import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.settings.SettingsAction
import com.tordaria.zabava.ui.settings.SettingsActionPresenter
import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter
import com.tordaria.zabava.utils.Router
import ru.devcm.livetv.R
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import javax.inject.Inject

class SettingsFragment : MvpDetailsFragment(), SettingsView {
    @InjectPresenter
    @Inject
    lateinit var presenter: SettingsPresenter

    @Inject
    lateinit var pinCodeHelper: IPinCodeHelper

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var settingsActionPresenter: SettingsActionPresenter

    @Inject
    lateinit var itemClickListener: ItemViewClickedListener

    lateinit var settingsAdapter: ArrayObjectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so that the presenter field read by providePresenter is set before
        // the base onCreate runs.
        getActivityComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    @ProvidePresenter
    fun providePresenter(): SettingsPresenter = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.setPinCodeHelper(pinCodeHelper)

        setTitle(getString(R.string.settings_screen_title))
        // onActionsCreated writes to this lateinit adapter, so it must be assigned before the
        // presenter's actions reach the view.
        settingsAdapter = ArrayObjectAdapter(settingsActionPresenter)
        // Clicks on settings actions are handled by this fragment
        val itemClickListener = itemClickListener
        // Only SettingsAction items are passed to the presenter, and the filter returns true for
        // them. Any other item yields false.
        itemClickListener.clickFilter = {
            if (it is SettingsAction) {
                presenter.onActionSelected(it)
                true
            } else false
        }
        setOnItemViewClickedListener(itemClickListener)
        val presenterSelector = CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL, false)
        val adapter = ArrayObjectAdapter(presenterSelector)
        // A null header means the row is shown without a title.
        val row = ListRow(null, settingsAdapter)
        // Inserting at size() appends, which puts the single row at position 0.
        adapter.add(adapter.size(), row)
        setAdapter(adapter)
    }

    override fun onActionsCreated(actions: List<SettingsAction>) {
        // Clearing first lets a replayed call replace the items instead of adding duplicates.
        settingsAdapter.clear()
        settingsAdapter.addAll(0, actions)
    }

    /**
     * Runs the presenter's lambda with the injected Router as its receiver.
     */
    override fun navigate(lambda: Router.() -> Unit) = lambda(router)
}
