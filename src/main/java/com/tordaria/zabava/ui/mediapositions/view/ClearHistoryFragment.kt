/*
 * Shows a leanback guided-step screen that asks the user to confirm clearing their viewing
 * history, with a yes and a no action. Yes hands off to ClearHistoryPresenter, which reports back
 * through showSuccessToast or showErrorToast. No just goes back. The presenter is injected and
 * given this view in onViewCreated, so no action can reach it before the view exists. Its
 * disposables are disposed in onDestroyView, which ends presenter work together with the view.
 */
package com.tordaria.zabava.ui.mediapositions.view

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListModule
import com.tordaria.zabava.ui.common.DpadGuidedStepFragment
import com.tordaria.zabava.ui.mediapositions.presenter.ClearHistoryPresenter
import ru.devcm.livetv.R
import com.tordaria.zabava.utils.getActivityComponent
import ru.rt.video.app.toasty.Toasty
import javax.inject.Inject

class ClearHistoryFragment : DpadGuidedStepFragment(), ClearHistoryView {

    @Inject
    lateinit var presenter: ClearHistoryPresenter

    override fun onProvideTheme(): Int = R.style.Theme_Tv_ClearHistory

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The title and warning text come from string resources, with an empty breadcrumb and no
        // icon.
        return GuidanceStylist.Guidance(
            getString(R.string.clear_history_title),
            getString(R.string.clear_history_warning),
            "",
            null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val yes = GuidedAction.Builder(activity)
            .id(ACTION_YES)
            .title(R.string.clear_history_yes)
            .build()

        actions.add(yes)

        val no = GuidedAction.Builder(activity)
            .id(ACTION_NO)
            .title(R.string.clear_history_no)
            .build()

        actions.add(no)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // The ids are the ones set on the actions in onCreateActions. Any other id is ignored.
        when (action.id) {
            ACTION_YES -> presenter.clearHistory()
            ACTION_NO -> requireActivity().onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens here and not in onCreate, so the presenter field stays uninitialised
        // until the view has been created.
        getActivityComponent()
            .createMediaPositionsListComponent(MediaPositionsListModule())
            .inject(this)
        presenter.setView(this)
    }

    override fun releaseViews() {}

    override fun onDestroyView() {
        // Disposing before super stops the presenter's pending subscriptions from calling back
        // into this view after it is gone.
        presenter.disposables.dispose()
        super.onDestroyView()
    }

    override fun showSuccessToast() {
        Toasty.success(requireContext(), getString(R.string.clear_history_success)).show()
        // The guided step closes first, and only then is the caller told that the history was
        // cleared.
        finishGuidedStepSupportFragments()

        // Only a target fragment that implements OnHistoryClearedCallback is notified. A null
        // target or any other type is silently skipped.
        targetFragment.let { (it as? OnHistoryClearedCallback?)?.onHistoryCleared() }
    }

    override fun showErrorToast() {
        Toasty.error(requireContext(), getString(R.string.clear_history_error)).show()
    }

    interface OnHistoryClearedCallback {
        fun onHistoryCleared()
    }

    companion object {
        const val ACTION_YES = 1L

        const val ACTION_NO = 2L
    }
}
