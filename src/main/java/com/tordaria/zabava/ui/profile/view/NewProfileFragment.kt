/*
 * Collects a profile name on a leanback guided step screen, then either renames a profile that was
 * passed in or creates a new one. The fragment gets its presenter and router by injection. It
 * sends save clicks to the presenter once the name passes validation. Results come back through
 * the NewProfileView methods. After a successful rename it writes the patched name straight into
 * the target fragment's name action and breadcrumb.
 */
package com.tordaria.zabava.ui.profile.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.VerticalGridView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.profile.presenter.NewProfilePresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import ru.rt.video.app.ext.view.hideKeyboard
import ru.rt.video.app.ext.view.requestFocusAndShowKeyboard
import javax.inject.Inject
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfilePatch

class NewProfileFragment : MvpGuidedStepFragment(), NewProfileView {

    @Inject
    @InjectPresenter
    lateinit var presenter: NewProfilePresenter

    @ProvidePresenter
    fun updateProfileNamePresenter(): NewProfilePresenter {
        return presenter
    }

    @Inject
    lateinit var router: Router

    /**
     * Computed on first read and then cached, so it keeps the targetFragment state of that moment.
     * It decides between rename and create in onGuidedActionClicked, so it must first be read
     * after the target has been set.
     */
    private val hasTarget: Boolean by lazy {
        targetFragment != null
    }

    /**
     * Only stored when newInstance got a non-null profile; with nothing stored the cast fails.
     * This file reads it only on the rename path.
     */
    val profile: Profile by lazy {
        arguments!!.getSerializable(ARG_PROFILE) as Profile
    }

    private lateinit var nameChangeCallback: NameChangeCallback

    companion object {
        val ARG_PROFILE = "ARG_PROFILE"

        /**
         * A null profile leaves the bundle empty, which is the create-new case.
         */
        fun newInstance(profile: Profile?) = NewProfileFragment().apply {
            val args = Bundle()
            if (profile != null)
                args.putSerializable(ARG_PROFILE, profile)
            arguments = args
        }
    }

    interface NameChangeCallback

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedInputGuidanceStylist()
    }

    override fun onProvideTheme(): Int {
        return ru.devcm.livetv.R.style.Theme_Tv_DefaultGuided
    }

    override fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        super.setTargetFragment(fragment, requestCode)
        if (hasTarget) {
            // Keeps the target as the callback that onProfileNameUpdated later casts to
            // EditProfileFragment. A null target ends in the exception below.
            nameChangeCallback = targetFragment as NameChangeCallback
        } else {
            throw ClassCastException("${targetFragment?.javaClass?.simpleName} must implement " +
                    NameChangeCallback::class.java.simpleName)
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val confirm = GuidedAction.Builder(activity)
            .id(1L)
            .title(ru.devcm.livetv.R.string.new_profile_save)
            .build()
        actions.add(confirm)

        val cancel = GuidedAction.Builder(activity)
            .id(2L)
            .title(ru.devcm.livetv.R.string.guided_step_message_back)
            .build()
        actions.add(cancel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the presenter and router are set before the base
        // class starts. updateProfileNamePresenter hands back the injected presenter, and reading
        // the lateinit before injection throws.
        getActivityComponent().createProfileComponent(ProfileModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focuses the name field and opens the keyboard as soon as the layout exists.
        view.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).editText.requestFocusAndShowKeyboard()
        // Enter is consumed only on key up, which hides the keyboard and moves focus to the action
        // list. Key down and all other keys return false and fall through to the default handling.
        view.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).editText.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.action == KeyEvent.ACTION_UP) {
                    requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).editText.hideKeyboard()
                    requireView().findViewById<VerticalGridView>(R.id.guidedactions_list).requestFocus()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        view.findViewById<TextView>(R.id.title).text = getString(ru.devcm.livetv.R.string.new_profile_input_profile_name)
        view.findViewById<TextView>(R.id.title_description).text = getString(ru.devcm.livetv.R.string.new_profile_hint)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // 1 is the save action, 2 the back action (see onCreateActions)
        when (action.id) {
            1L -> {
                // A false result from validateName ends the click here, so neither presenter call
                // is made.
                if (!presenter.validateName(getEnteredProfileName())) return
                if (hasTarget) {
                    presenter.updateProfileName(profile, getEnteredProfileName())
                } else {
                    presenter.createNewProfile(getEnteredProfileName())
                }
            }
            2L -> {
                router.goBack()
            }
        }
    }

    /**
     * Handles a successful rename. It applies the patch to the target's profile, refreshes the
     * description and row of the name action, and reformats the breadcrumb from the new name. It
     * then returns focus to the target's view and hides the keyboard.
     */
    override fun onProfileNameUpdated(patch: ProfilePatch) {
        val editProfileFragment = nameChangeCallback as EditProfileFragment
        editProfileFragment.profile.applyPatch(patch)
        // 3 is the id of the profile name action of EditProfileFragment
        editProfileFragment.findActionById(3L).description = editProfileFragment.profile.name
        editProfileFragment.notifyActionChanged(editProfileFragment.findActionPositionById(3L))
        editProfileFragment.guidanceStylist.breadcrumbView.text =
            editProfileFragment.formatProfileName(editProfileFragment.profile.name)
        editProfileFragment.view?.requestFocus()
        editProfileFragment.view?.let { it.hideKeyboard() }
    }

    override fun showError(errorMessage: String) {
        // Uses requireView, so it must only be called while the fragment's view exists.
        requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).showError(errorMessage)
    }

    override fun updateProgressState(visible: Boolean) {
        if (visible) {
            requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).showProgress()
        } else {
            requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).hideProgress()
        }
    }

    /**
     * Reads the current field text each time it is called; the save click reads it afresh for
     * validation and again for the presenter call.
     */
    fun getEnteredProfileName(): String {
        return requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).editText.text.toString()
    }

    /**
     * Runs the presenter's navigation block with the injected router as its receiver.
     */
    override fun navigate(lambda: Router.() -> Unit) = lambda.invoke(router)
}
