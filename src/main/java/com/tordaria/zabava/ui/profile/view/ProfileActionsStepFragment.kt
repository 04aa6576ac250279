/*
 * Shows a leanback guided step for one profile, with a header and up to three actions: Select,
 * Edit and Remove. The header holds an icon chosen by profile type, the profile's name and its
 * default age limit. newInstance stores the arguments, and the fields below read them lazily.
 * onCreate injects the router, presenter and PIN helper before the base onCreate runs. Clicks on
 * Select and Edit go to the presenter, while Remove opens a delete step directly. The presenter
 * answers through showAllActions, showEditProfile, showError and navigate.
 */
package com.tordaria.zabava.ui.profile.view

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.profile.presenter.ProfileActionsPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.withArgs
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileType
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.toasty.Toasty

class ProfileActionsStepFragment : MvpGuidedStepFragment(), ProfileActionsView {
    companion object {
        private const val PROFILE_ARG = "profile_arg"
        private const val AGE_LEVEL_LIST_ARG = "age_level_list_arg"
        private const val ARG_IS_CURRENT_PROFILE = "ARG_IS_CURRENT_PROFILE"
        /**
         * These ids are matched in onGuidedActionClicked, so each must stay distinct.
         */
        private const val ACTION_SELECT = 1L
        private const val ACTION_EDIT = 2L
        private const val ACTION_REMOVE = 3L

        fun newInstance(profile: Profile, ageLevelList: AgeLevelList, isCurrentProfile: Boolean): ProfileActionsStepFragment {
            val fragment = ProfileActionsStepFragment()
            // puts the pairs into the fragment's arguments
            fragment.withArgs(
                    PROFILE_ARG to profile,
                    AGE_LEVEL_LIST_ARG to ageLevelList,
                    ARG_IS_CURRENT_PROFILE to isCurrentProfile)
            return fragment
        }
    }

    /**
     * Read on first access. The !! throws if the fragment was created without newInstance and so
     * has no arguments.
     */
    val profile: Profile by lazy { arguments!!.getSerializable(PROFILE_ARG) as Profile }
    private val ageLevelList: AgeLevelList by lazy { arguments!!.getSerializable(AGE_LEVEL_LIST_ARG) as AgeLevelList }
    /**
     * Bundle.getBoolean returns false when the key is missing, so such a profile is treated as not
     * current.
     */
    private val isCurrentProfile: Boolean by lazy { arguments!!.getBoolean(ARG_IS_CURRENT_PROFILE) }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var presenter: ProfileActionsPresenter

    @Inject
    lateinit var pinCodeHelper: IPinCodeHelper

    override fun onProvideTheme() = R.style.Theme_Tv_DefaultGuided

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate so the presenter field is already set when the
        // base class starts.
        getActivityComponent().createProfileComponent(ProfileModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the injected PIN helper on to the presenter each time a view is created.
        presenter.pinCodeHelper = pinCodeHelper
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = GuidedMessageGuidanceStylist()

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val iconId = when (profile.type) {
            ProfileType.CHILD -> R.drawable.profile_child
            ProfileType.MASTER -> R.drawable.profile_master
            else -> R.drawable.profile_default
        }

        // Is null when no age level matches the id, and the description then shows an empty name.
        val ageLevel = ageLevelList.findForId(profile.defaultAgeLimitId)

        val icon = requireContext().getDrawable(iconId)
        val title = getString(R.string.profile_name, profile.name)
        val description = "${getString(R.string.profile_action_age_limit, ageLevel?.name ?: "")}\n"

        return GuidanceStylist.Guidance(title, description, null, icon)
    }

    override fun showError(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(buildActions())
    }

    /**
     * Actions keep the order Select, Edit, Remove, and Edit is always present. For the current
     * removable profile the list is Edit only. Another removable profile gets all three actions,
     * and another non-removable profile gets Select and Edit.
     */
    fun buildActions(): List<GuidedAction> {
        val actions = mutableListOf<GuidedAction>()
        if (!isCurrentProfile) {
            actions += GuidedAction.Builder(activity)
                    .id(ACTION_SELECT)
                    .title(R.string.profile_action_select)
                    .editable(false)
                    .build()
        }
        actions += GuidedAction.Builder(activity)
                .id(ACTION_EDIT)
                .title(R.string.profile_action_edit)
                .editable(false)
                .build()

        if (profile.isRemovable()) {
            if (!isCurrentProfile) {
                actions += GuidedAction.Builder(activity)
                        .id(ACTION_REMOVE)
                        .title(R.string.profile_action_remove)
                        .editable(false)
                        .build()
            }
        }
        return actions
    }

    /**
     * Runs the block supplied by the presenter against the injected router.
     */
    override fun navigate(block: Router.() -> Unit) {
        router.block()
    }

    /**
     * Ids other than the three constants fall through and do nothing.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        val id = action.id
        when (id) {
            ACTION_SELECT -> {
                presenter.switchProfile(profile)
            }
            ACTION_EDIT -> {
                presenter.editProfile()
            }
            ACTION_REMOVE -> {
                // opens the step inside the guided step container
                GuidedStepSupportFragment.add(requireFragmentManager(), DeleteProfileFragment.newInstance(profile), R.id.guided_step_container)
            }
        }
    }

    override fun showAllActions() {
        // Assigning actions replaces the list on screen. Focus then goes back to the view if one
        // exists.
        actions = buildActions()
        getView()?.requestFocus()
    }

    override fun showEditProfile() {
        // The edit step gets the same profile and age level list this step was built with.
        GuidedStepSupportFragment.add(requireFragmentManager(), EditProfileFragment.newInstance(profile, ageLevelList), R.id.guided_step_container)
    }
}
