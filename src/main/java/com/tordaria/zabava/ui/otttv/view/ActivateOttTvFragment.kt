/*
 * Leanback guided-step screen where the user types an activation code and submits or cancels it.
 * onCreate injects the presenter and router through a Dagger component built from
 * ActivateOttTvModule. Submitting passes the typed text to the presenter, which then drives the
 * IActivateOttTvView calls: progress, an error shown on the input, a confirmation alert and then a
 * success step or a close. The confirmation is an alert opened through the router, and its answer
 * comes back in onActivityResult, where PROCEED calls presenter.onConfirmed().
 */
package com.tordaria.zabava.ui.otttv.view

import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.utils.getActivityComponent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.alert.AlertParams
import com.tordaria.zabava.alert.AlertResult
import com.tordaria.zabava.dagger.otttv.ActivateOttTvModule
import com.tordaria.zabava.ui.common.moxy.leanback.EditTextGuidedStepFragment
import com.tordaria.zabava.ui.otttv.presenter.ActivateOttTvPresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import ru.devcm.livetv.R
import com.tordaria.zabava.tv.R as TvR

class ActivateOttTvFragment : EditTextGuidedStepFragment(), IActivateOttTvView {

    @Inject
    lateinit var presenter: ActivateOttTvPresenter

    @Inject
    lateinit var router: Router

    /**
     * The widget is looked up again in the fragment's view on every access, so it can only be used
     * while that view exists; view!! throws otherwise.
     */
    private val editTextWithProgress: EditTextWithProgress
        get() = view!!.findViewById(TvR.id.edit_text_with_progress)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter and router are already set when the
        // base class's creation work runs.
        getActivityComponent()
            .createActivateOttTvComponent(ActivateOttTvModule())
            .inject(this)

        super.onCreate(savedInstanceState)
    }

    /**
     * Searches only inside this fragment's own view hierarchy and returns null while the view is
     * absent.
     */
    override fun findViewById(id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the base layout's title and description texts after the base view setup has
        // run.
        view.findViewById<TextView>(TvR.id.title).text = getString(R.string.activate_ott_tv_title)
        view.findViewById<TextView>(TvR.id.title_description).text = getString(R.string.activate_ott_tv_description)
    }

    override fun showProgress() {
        editTextWithProgress.showProgress()
    }

    override fun hideProgress() {
        editTextWithProgress.hideProgress()
    }

    override fun showConfirmationScreen() {
        val title = getString(R.string.activate_ott_tv_confirm_title)
        val subTitle = getString(R.string.activate_ott_tv_confirm_subtitle)
        val actionTitle = getString(R.string.activate_ott_tv_submit)
        val alertParams = AlertParams(title, subTitle, actionTitle)
        // Passing this fragment to the router lets the alert's outcome come back through
        // onActivityResult below.
        router.showAlert(this, alertParams)
    }

    override fun showError(error: String) {
        editTextWithProgress.showError(error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The alert's answer is read from the "extra_alert_result" extra; only PROCEED moves the
        // flow on, and any other result leaves the code screen as it is.
        val alertResult = data?.getSerializableExtra("extra_alert_result") as AlertResult
        if (alertResult == AlertResult.PROCEED) {
            presenter.onConfirmed()
        }
    }

    override fun showSuccessScreen() {
        val fragmentManager = requireFragmentManager()
        // The success step is added on the same fragment manager, on top of this screen.
        GuidedStepSupportFragment.add(fragmentManager, ActivateOttTvSuccessFragment())
    }

    override fun closeScreen() {
        requireFragmentManager().popBackStack()
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Action ids: 1 - submit, 2 - cancel
        GuidedAction.Builder(activity).apply {
            id(1L)
            title(R.string.activate_ott_tv_submit)
        }.build().run(actions::add)

        GuidedAction.Builder(activity).apply {
            id(2L)
            title(R.string.guided_step_message_cancel)
        }.build().run(actions::add)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            1L -> {
                // The raw text goes to the presenter unchecked, so any validation of the code
                // happens there.
                presenter.submitCode(editTextWithProgress.editText.text.toString())
            }
            2L -> {
                // Closing goes through the presenter's view state, so the command passes through
                // its strategy before reaching the attached views.
                presenter.viewState.closeScreen()
            }
        }
    }
}
