/*
 * Shows a leanback guided-step dialog that asks whether to delete one profile, which arrives in
 * the arguments bundle, and passes the answer to DeleteProfilePresenter. Dagger injects the
 * presenter and the pin-code helper in onCreate, before the base class runs. The fragment hands
 * the helper to the presenter once its view exists. Clicking Yes calls deleteProfile, and the
 * presenter answers through the DeleteProfileView methods, which swap the Yes/No actions for a
 * progress row and back, toast the result and close the guided flow on success.
 */
package com.tordaria.zabava.ui.profile.view

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.ui.common.guided.CustomGuidedActionsStylist
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.ui.common.guided.GuidedProgressIndicatorAction
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.profile.presenter.DeleteProfilePresenter
import com.tordaria.zabava.utils.getActivityComponent
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.toasty.Toasty

class DeleteProfileFragment : MvpGuidedStepFragment(), DeleteProfileView {

    @Inject
    @InjectPresenter
    lateinit var presenter: DeleteProfilePresenter

    @Inject
    lateinit var pinCodeHelper: IPinCodeHelper

    /**
     * Read lazily on first use. The arguments must hold a Profile under ARG_PROFILE, as
     * newInstance sets up, or this throws.
     */
    val profile: Profile by lazy { arguments!!.getSerializable(ARG_PROFILE) as Profile }

    @ProvidePresenter
    fun createPresenter(): DeleteProfilePresenter = presenter

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the lateinit presenter is set before the base class, or
        // anything it triggers, calls createPresenter. Reading an unset lateinit would throw.
        injectDependencies()

        super.onCreate(savedInstanceState)
    }

    private fun injectDependencies() {
        // Dagger component of the hosting activity
        val activityComponent: ActivityComponent = getActivityComponent()
        val component = activityComponent.createProfileComponent(ProfileModule())
        component.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The title names the profile. The description and breadcrumb are empty, and no icon is
        // shown.
        return GuidanceStylist.Guidance(
            getString(R.string.are_you_sure_you_want_to_delete_profile, profile.name),
            "",
            "",
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the fragment's injected helper to the presenter each time the view is created.
        presenter.pinCodeHelper = pinCodeHelper
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(createActions())
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_OK -> {
                // The presenter reports progress, success or failure back through the view methods
                // below.
                presenter.deleteProfile(profile)
            }

            ACTION_CANCEL -> popBackStackToGuidedStepSupportFragment(DeleteProfileFragment::class.java, 1)
        }
    }

    override fun showProgress() {
        // Replaces Yes and No with a single progress row, so no further click can start a second
        // delete while this one runs.
        val progressItem = GuidedProgressIndicatorAction().apply { title = getString(R.string.deleting) }
        setActions(listOf(progressItem))
        guidanceStylist.titleView.text = getString(R.string.deleting_profile, profile.name)
    }

    override fun hideProgress() {
        // Rebuilds fresh Yes/No actions and requests focus so the remote can select them again.
        setActions(createActions())
        view?.requestFocus()
        guidanceStylist.titleView.text = getString(R.string.are_you_sure_you_want_to_delete_profile, profile.name)
    }

    override fun showDeleteSuccess() {
        Toasty.success(requireContext(), getString(R.string.profile_was_successfully_deleted)).show()
        // Closes the whole guided-step flow, not only this step.
        finishGuidedStepSupportFragments()
    }

    override fun showError(error: String) {
        Toasty.error(requireContext(), error).show()
    }

    /**
     * The ids here must match ACTION_OK and ACTION_CANCEL as checked in onGuidedActionClicked. The
     * list is built anew on every call.
     */
    fun createActions(): List<GuidedAction> {
        val ok = GuidedAction.Builder(activity)
            .id(ACTION_OK)
            .title(getString(R.string.yes))
            .build()

        val cancel = GuidedAction.Builder(activity)
            .id(ACTION_CANCEL)
            .title(getString(R.string.no))
            .build()

        return listOf(ok, cancel)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return CustomGuidedActionsStylist()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedMessageGuidanceStylist()
    }

    companion object {
        private const val ACTION_OK = 1L
        private const val ACTION_CANCEL = 2L
        const val ARG_PROFILE = "profile"

        fun newInstance(profile: Profile): DeleteProfileFragment {
            val fragment = DeleteProfileFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_PROFILE, profile)
            fragment.arguments = bundle
            return fragment
        }
    }
}
