/*
 * Shows a Leanback guided-step screen for editing the Profile and AgeLevelList passed in the
 * arguments. Rows are appended one at a time by the view callbacks, and each callback republishes
 * the whole list. Clicks and sub-action picks build a ProfilePatch from profile.patch and adjust
 * the max age limit from the pin flag. The patch goes to the presenter only when it differs, and
 * onProfileUpdated then applies the approved patch and refreshes row descriptions.
 */
package com.tordaria.zabava.ui.profile.view

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.profile.presenter.EditProfilePresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.notifyActionChangedById
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.toasty.Toasty
import javax.inject.Inject

class EditProfileFragment : MvpGuidedStepFragment(), EditProfileView,
    com.tordaria.zabava.ui.profile.view.NewProfileFragment.NameChangeCallback, BackButtonPressedListener {

    companion object {
        /**
         * Top-level row ids. Age level sub-actions use the level's own id instead, and sub-action
         * clicks are routed by check set id rather than by id.
         */
        private const val DEFAULT_AGE_LIMIT_ACTION_ID = 1L
        private const val EDIT_PIN_ACTION_ID = 2L
        private const val EDIT_PROFILE_NAME_ACTION_ID = 3L
        private const val IS_PIN_REQUIRED_ACTION_ID = 4L
        private const val EROTIC_ALLOWED_SUB_ACTION_ID = 6L
        private const val EROTIC_DENIED_SUB_ACTION_ID = 7L
        private const val IS_EROTIC_ALLOWED_ACTION_ID = 9L

        // Check set ids tell the sub actions of the age limit and erotic content groups apart
        private const val AGE_LEVEL_CHECK_SET_ID = 5
        private const val EROTIC_CHECK_SET_ID = 8

        /**
         * profileLazy and ageLevelListLazy read the arguments under these same keys, so a fragment
         * not built here fails the null assertion the first time profile is accessed.
         */
        fun newInstance(profile: Profile, ageLevelList: AgeLevelList): EditProfileFragment {
            val fragment = EditProfileFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("profile_arg", profile)
                putSerializable("age_level_list_arg", ageLevelList)
            }
            return fragment
        }
    }

    @InjectPresenter @Inject lateinit var editProfilePresenter: EditProfilePresenter
    @Inject lateinit var pinCodeHelper: IPinCodeHelper
    @Inject lateinit var router: Router

    /**
     * Holds the profile state from when the view was created; handleBackPressed passes it to the
     * presenter together with the current profile.
     */
    private lateinit var initialProfilePatch: ProfilePatch

    private val profileLazy = lazy { arguments!!.getSerializable("profile_arg") as Profile }
    val profile by profileLazy
    private val ageLevelListLazy = lazy { arguments!!.getSerializable("age_level_list_arg") as AgeLevelList }
    private val ageLevelList by ageLevelListLazy
    private var pinRequired: Boolean = false

    @ProvidePresenter
    fun provideEditProfilePresenter(): EditProfilePresenter = editProfilePresenter

    fun formatProfileName(profileName: String): String = getString(R.string.profile_edit_name, profileName)

    override fun onProvideTheme(): Int = R.style.Theme_Tv_EditProfile

    override fun onCreate(savedInstanceState: Bundle?) {
        val profileComponent = getActivityComponent().createProfileComponent(ProfileModule())
        // Injection comes before super.onCreate because the presenter binder returns the lateinit
        // editProfilePresenter field when Moxy creates presenters. Reversing the order would read
        // an uninitialized property.
        profileComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editProfilePresenter.pinCodeHelper = pinCodeHelper
        // Captured on every view creation, so a recreated view resets the baseline used on back
        // press.
        initialProfilePatch = profile.patch

        // Actions already exist when the view is rebuilt on the same fragment instance, so only
        // the name row is refreshed from profile.name and no rows are rebuilt.
        if (actions.isNotEmpty()) findActionById(EDIT_PROFILE_NAME_ACTION_ID)?.apply {
            description = profile.name
            notifyActionChangedById(EDIT_PROFILE_NAME_ACTION_ID)
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Ignores the given list. Rows arrive only through setProfileName, setEroticAllowed,
        // showAgeLimitAction, setPinRequired and showEditPin, and each of these appends to
        // actions.
        editProfilePresenter.onCreateActions(profile)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance("", "", formatProfileName(profile.name), null)
    }

    override fun onGuidedActionFocused(action: GuidedAction) {
        // Plain rows rewrite the guidance text: the erotic row shows its current description, the
        // age row shows a fixed hint, and any other row clears it.
        if (action.checkSetId == GuidedAction.NO_CHECK_SET) {
            guidanceStylist.titleView.text = action.title
            guidanceStylist.descriptionView.text = when (action.id) {
                IS_EROTIC_ALLOWED_ACTION_ID -> action.description
                DEFAULT_AGE_LIMIT_ACTION_ID -> getString(R.string.profile_description_age_limit)
                else -> null
            }
        } else if (action.id == IS_PIN_REQUIRED_ACTION_ID) {
            guidanceStylist.titleView.text = action.title
            guidanceStylist.descriptionView.text =
                getString(
                    R.string.profile_description_is_pin_required,
                    findActionById(DEFAULT_AGE_LIMIT_ACTION_ID).description
                )
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            // Rows with sub-actions do nothing here; their picks are handled in
            // onSubGuidedActionClicked.
            DEFAULT_AGE_LIMIT_ACTION_ID -> return
            IS_EROTIC_ALLOWED_ACTION_ID -> return
            EDIT_PIN_ACTION_ID -> {
                editProfilePresenter.changePin()
            }
            EDIT_PROFILE_NAME_ACTION_ID -> {
                router.showNewProfile(this, profile)
            }
            IS_PIN_REQUIRED_ACTION_ID -> {
                pinRequired = action.isChecked
                val patch = profile.patch
                updateMaxAgeLimit(patch)
                // isChecked already holds the toggled state. For example, unchecking resets
                // maxAgeLimitId to defaultAgeLimitId, and if it already equalled that, nothing is
                // sent.
                if (!profile.patch.equals(patch)) editProfilePresenter.saveProfile(profile, patch)
            }
        }
    }

    /**
     * With pin on and a level of age 18 present, the max limit becomes that level's id, e.g. 5 if
     * that level's id is 5. Otherwise max follows defaultAgeLimitId, so when pin is off a change
     * of default always pulls max along with it.
     */
    private fun updateMaxAgeLimit(patch: ProfilePatch) {
        val eighteenItem = ageLevelList.items.find { it.age == 18 }
        if (pinRequired && eighteenItem != null) patch.maxAgeLimitId = eighteenItem.id
        else patch.maxAgeLimitId = patch.defaultAgeLimitId
    }

    override fun setProfileName(name: String) {
        // Each view method appends one row and republishes the whole list, so row order follows
        // the order in which these methods are called.
        actions.add(
            with(GuidedAction.Builder(activity)) {
                id(EDIT_PROFILE_NAME_ACTION_ID)
                title(getString(R.string.profile_edit_profile_name))
                description(name)
                build()
            }
        )
        setActions(actions)
    }

    override fun setEroticAllowed(allowed: Boolean) {
        actions.add(
            with(GuidedAction.Builder(activity)) {
                id(IS_EROTIC_ALLOWED_ACTION_ID)
                title(getString(R.string.profile_edit_is_erotic_allowed_action))
                description(getString(if (allowed) R.string.profile_erotic_content_show else R.string.profile_erotic_content_hide))
                val subActions = ArrayList<GuidedAction>()
                // Both choices share EROTIC_CHECK_SET_ID, so they act as a radio pair with exactly
                // one checked.
                val allow = GuidedAction.Builder(activity).apply {
                    id(EROTIC_ALLOWED_SUB_ACTION_ID)
                    title(getString(R.string.profile_erotic_content_show))
                    checked(allowed)
                    checkSetId(EROTIC_CHECK_SET_ID)
                }.build()
                val deny = GuidedAction.Builder(activity).apply {
                    id(EROTIC_DENIED_SUB_ACTION_ID)
                    title(getString(R.string.profile_erotic_content_hide))
                    checked(!allowed)
                    checkSetId(EROTIC_CHECK_SET_ID)
                }.build()
                subActions.add(allow)
                subActions.add(deny)
                subActions(subActions)
                build()
            }
        )
        setActions(actions)
    }

    override fun showAgeLimitAction() {
        val currentAgeLevel = ageLevelList.findForId(profile.defaultAgeLimitId)
        actions.add(
            with(GuidedAction.Builder(activity)) {
                id(DEFAULT_AGE_LIMIT_ACTION_ID)
                title(getString(R.string.profile_edit_default_age_limit_action))
                // An unknown defaultAgeLimitId gives an empty description and leaves no sub-action
                // checked.
                description(currentAgeLevel?.name ?: "")
                val subActions = ArrayList<GuidedAction>()
                ageLevelList.items.forEach { ageLevel ->
                    val action = GuidedAction.Builder(activity).apply {
                        // The level id becomes the action id, and onSubGuidedActionClicked turns
                        // it back into an Int to look the level up.
                        id(ageLevel.id.toLong())
                        title(ageLevel.name)
                        checked(currentAgeLevel != null && ageLevel.id == currentAgeLevel.id)
                        checkSetId(AGE_LEVEL_CHECK_SET_ID)
                    }.build()
                    subActions.add(action)
                }
                subActions(subActions)
                build()
            }
        )
        setActions(actions)
    }

    override fun setPinRequired(required: Boolean) {
        // Stored before the row is built so updateMaxAgeLimit works from the profile's starting
        // value.
        pinRequired = required
        actions.add(
            with(GuidedAction.Builder(activity)) {
                id(IS_PIN_REQUIRED_ACTION_ID)
                checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID)
                title(getString(R.string.profile_edit_is_pin_required))
                checked(required)
                build()
            }
        )
        setActions(actions)
    }

    override fun showEditPin() {
        actions.add(
            with(GuidedAction.Builder(activity)) {
                id(EDIT_PIN_ACTION_ID)
                title(getString(R.string.profile_edit_pin_action))
                build()
            }
        )
        setActions(actions)
    }

    override fun onProfileUpdated(approvedPatch: ProfilePatch) {
        with(profile) {
            // Applies only what the presenter approved, then refreshes descriptions from the
            // patched profile rather than from the clicked sub-action.
            applyPatch(approvedPatch)
            findActionById(IS_EROTIC_ALLOWED_ACTION_ID)?.apply {
                description = getString(if (isEroticAllowed) R.string.profile_erotic_content_show else R.string.profile_erotic_content_hide)
            }
            notifyActionChangedById(IS_EROTIC_ALLOWED_ACTION_ID)
            // The guidance panel is updated only when it currently shows the erotic row, which is
            // detected by comparing its title text.
            if (guidanceStylist.titleView.text == getString(R.string.profile_edit_is_erotic_allowed_action)) {
                guidanceStylist.descriptionView.text = getString(if (isEroticAllowed) R.string.profile_erotic_content_show else R.string.profile_erotic_content_hide)
            }
            findActionById(DEFAULT_AGE_LIMIT_ACTION_ID).apply {
                description = ageLevelList.findForId(defaultAgeLimitId)?.name ?: ""
            }
            notifyActionChangedById(DEFAULT_AGE_LIMIT_ACTION_ID)
        }

    }

    override fun navigate(lambda: Router.() -> Unit) = router.lambda()

    override fun onPinCodeChanged() {
        Toasty.success(
            requireContext(),
            getString(R.string.pin_has_been_successfully_changed)
        ).show()
    }

    override fun showError(message: String?) {
        Toasty.error(
            requireContext(),
            message ?: getString(R.string.profile_edit_error)
        ).show()
    }

    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        // The edit starts from the profile's current patch. Only the field for the clicked group
        // changes, plus maxAgeLimitId for age picks.
        val patch = profile.patch
        when (action.checkSetId) {
            EROTIC_CHECK_SET_ID -> {
                patch.isEroticAllowed = action.id == EROTIC_ALLOWED_SUB_ACTION_ID
            }
            AGE_LEVEL_CHECK_SET_ID -> {
                // An id missing from ageLevelList keeps the current default, so the patch stays
                // unchanged unless the max limit moves.
                patch.defaultAgeLimitId = ageLevelList.findForId(action.id.toInt())?.id ?: profile.defaultAgeLimitId
                updateMaxAgeLimit(patch)
            }
        }
        if (!profile.patch.equals(patch)) editProfilePresenter.saveProfile(profile, patch)
        super.onSubGuidedActionClicked(action)
        // Returning true collapses the expanded sub-action list after the pick.
        return true
    }

    override fun handleBackPressed(): Boolean {

        // The presenter compares the patch from view creation with the now-updated profile.
        // Returning false leaves the back press to default handling.
        editProfilePresenter.restartAppIfNeed(initialProfilePatch, profile)

        return false
    }
}
