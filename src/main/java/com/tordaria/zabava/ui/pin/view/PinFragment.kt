/*
 * Runs a TV guided-step screen where the user either verifies an existing PIN or enters a new one,
 * chosen by the Type stored in the fragment arguments. Typed digits stay in an
 * EditTextWithProgress, and clicks on the next/save action are forwarded to PinPresenter, which
 * answers through the PinView callbacks here (progress, error, validation success, PIN changed).
 * The reset action makes the presenter call startResetPinCode, which opens ResetPinCodeActivity
 * for result. A successful reset clears the field, reopens the keyboard and selects the first
 * action. Dagger injection runs in onCreate before super.onCreate, and the arguments are read
 * lazily on first use.
 */
package com.tordaria.zabava.ui.pin.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.VerticalGridView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.tordaria.zabava.dagger.pin.PinModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.pin.presenter.PinPresenter
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeActivity
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.notifyActionChangedById
import com.tordaria.zabava.utils.withArgs
import ru.devcm.livetv.R
import ru.rt.video.app.ext.view.hideKeyboard
import ru.rt.video.app.ext.view.requestFocusAndShowKeyboard
import ru.rt.video.app.ext.widget.showKeyboard
import timber.log.Timber
import javax.inject.Inject

class PinFragment : MvpDpadGuidedStepFragment(), PinView, BackButtonPressedListener {

    companion object {
        const val PIN_LENGTH = 4
        const val ARG_TYPE = "type"
        const val ARG_BUNDLE = "bundle"
        const val ARG_OLD_PIN = "old_pin"
        const val ARG_CLOSE_AFTER_VALIDATION = "close_after_validation"

        /**
         * Verify mode has no previous PIN, so an empty string is stored as the old PIN.
         */
        fun newInstanceForVerify(bundle: Bundle, closeAfterValidation: Boolean) =
            newInstance(Type.VERIFY_PIN, bundle, "", closeAfterValidation)

        /**
         * The old PIN is written into the caller's bundle as well as into the fragment's own
         * arguments, so the passed bundle is changed.
         */
        fun newInstanceForNewPin(bundle: Bundle, oldPin: String): PinFragment {
            bundle.putString(ARG_OLD_PIN, oldPin)
            return newInstance(Type.NEW_PIN, bundle, oldPin, false)
        }

        /**
         * The mode, the caller's bundle, the old PIN and the close flag are attached under the
         * ARG_ keys that the lazy properties below read back.
         */
        private fun newInstance(
            type: Type,
            bundle: Bundle,
            oldPin: String,
            closeAfterValidation: Boolean
        ): PinFragment {
            val fragment = PinFragment()
            fragment.withArgs(
                ARG_TYPE to type,
                ARG_BUNDLE to bundle,
                ARG_OLD_PIN to oldPin,
                ARG_CLOSE_AFTER_VALIDATION to closeAfterValidation
            )
            return fragment
        }
    }

    @InjectPresenter
    lateinit var presenter: PinPresenter

    @Inject
    lateinit var router: Router

    /**
     * Reading these before arguments are set throws, so instances should come from the factory
     * methods. The enum travels through the Bundle as a Serializable.
     */
    val type: Type by lazy { arguments!!.getSerializable(ARG_TYPE) as Type }
    private val oldPin: String by lazy { arguments!!.getString(ARG_OLD_PIN, "") }
    private val closeAfterValidation: Boolean by lazy { arguments!!.getBoolean(ARG_CLOSE_AFTER_VALIDATION) }

    /**
     * Mirrors the checked state of action 3 and is sent with every submitPin call.
     */
    private var isChecked: Boolean = false

    /**
     * Each getter looks the view up again on every access. It throws when the fragment has no
     * view, so it is only usable between onCreateView and the end of onDestroyView.
     */
    private val title: TextView
        get() = view!!.findViewById(com.tordaria.zabava.tv.R.id.title)

    private val titleDescription: TextView
        get() = view!!.findViewById(com.tordaria.zabava.tv.R.id.title_description)

    private val editTextWithProgress: EditTextWithProgress
        get() = view!!.findViewById(com.tordaria.zabava.tv.R.id.edit_text_with_progress)

    private val guidedActionsList: VerticalGridView
        get() = view!!.findViewById(com.tordaria.zabava.tv.R.id.guidedactions_list)

    override fun onCreateGuidanceStylist(): GuidanceStylist = GuidedInputGuidanceStylist()

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return PinActionsStylist()
    }

    // Action ids: 1 - next/save, 2 - cancel, 3 - checkbox, 4 - reset pin
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The order matters: next/save always comes first (index 0, which onActivityResult
        // selects), and cancel always comes last. The checkbox and reset actions are added only in
        // verify mode.
        actions.run {
            add(
                GuidedAction.Builder(activity)
                    .id(1L)
                    .title(if (type == Type.NEW_PIN) R.string.pin_save else R.string.pin_next)
                    .build()
            )
            if (type == Type.VERIFY_PIN) {
                // The checkbox action is built without a title. Its state is toggled by hand in
                // onGuidedActionClicked.
                add(
                    GuidedAction.Builder(activity)
                        .id(3L)
                        .checked(false)
                        .build()
                )
                add(
                    GuidedAction.Builder(activity)
                        .id(4L)
                        .title(R.string.reset_pin)
                        .build()
                )
            }

            add(
                GuidedAction.Builder(activity)
                    .id(2L)
                    .title(R.string.guided_step_message_cancel)
                    .build()
            )
        }
    }

    /**
     * Injection comes before super.onCreate so that router is set before the base class's creation
     * logic runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as BaseActivity).getActivityComponent()
            .createPinComponent(PinModule())
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title.text = when (type) {
            Type.NEW_PIN -> getString(R.string.enter_new_pin)
            Type.VERIFY_PIN -> getString(R.string.enter_pin)
        }
        titleDescription.text = when (type) {
            Type.NEW_PIN -> ""
            Type.VERIFY_PIN -> getString(R.string.enter_old_pin_hint)
        }

        // Limits input length to PIN_LENGTH (4) characters. It does not limit which characters can
        // be typed.
        editTextWithProgress.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(PIN_LENGTH))
        editTextWithProgress.editText.requestFocusAndShowKeyboard()
        // Enter is handled only on key up: it closes the keyboard and moves focus to the action
        // list. Enter key down returns false, so the EditText still receives it.
        editTextWithProgress.editText.setOnKeyListener { v, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.action == KeyEvent.ACTION_UP) {
                    editTextWithProgress.editText.hideKeyboard()
                    guidedActionsList.requestFocus()
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    /**
     * D-pad left brings the keyboard back over the field, and d-pad right moves focus to the
     * actions pane. Any other key is left unconsumed.
     */
    override fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                editTextWithProgress.editText.showKeyboard()
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                view?.findViewById<View>(R.id.action_fragment)?.requestFocus()
                return true
            }
        }
        return false
    }

    override fun onDestroyView() {
        editTextWithProgress.editText.hideKeyboard()
        // The second argument is false during a configuration change such as rotation, so the
        // presenter can tell a real close from a recreate. This runs before super, while the view
        // still exists.
        presenter.cancelPinResult(type, !requireActivity().isChangingConfigurations)
        super.onDestroyView()
    }

    override fun onProvideTheme() = R.style.Theme_Tv_DefaultGuided

    override fun showProgress() {
        editTextWithProgress.showProgress()
    }

    override fun hideProgress() {
        editTextWithProgress.hideProgress()
    }

    /**
     * Fills the format placeholders of errorId with params, then shows the text in the same error
     * slot as showError.
     */
    override fun showErrorWithArgs(errorId: Int, vararg params: Any?) {
        val message = getString(errorId, *params)
        showError(message)
    }

    override fun showError(error: String) {
        editTextWithProgress.showError(error)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            1L -> {
                // The text is sent as typed, even if it is shorter than PIN_LENGTH. Checking the
                // length is left to the presenter.
                val code = editTextWithProgress.editText.text.toString()
                presenter.submitPin(code, type, oldPin, isChecked)
            }
            3L -> {
                // The new state is the inverse of the action's current state. It is saved in both
                // isChecked and the action, and then the row is redrawn.
                isChecked = !action.isChecked
                action.isChecked = isChecked
                notifyActionChangedById(3L)
            }
            4L -> presenter.resetActionClicked()
            2L -> router.goBack()
        }
    }

    // Request code 1 identifies the reset pin screen
    override fun startResetPinCode(email: String, phone: String) {
        // Request code 1 is the value that onActivityResult checks for.
        startActivityForResult(
            ResetPinCodeActivity.createIntent(
                requireContext(),
                email,
                phone
            ), 1
        )
    }

    override fun onValidationError() {
        Timber.d("Pin validation wasn't success")
        val error = getString(R.string.wrong_pin_entered)
        showError(error)
    }

    /**
     * The keyboard is always hidden. The fragment is popped only when it was created with
     * closeAfterValidation = true; otherwise it stays on screen.
     */
    override fun onValidationSuccess() {
        editTextWithProgress.editText.hideKeyboard()
        if (closeAfterValidation) {
            requireFragmentManager().popBackStack()
        }
    }

    override fun onPinChanged() {
        requireFragmentManager().popBackStack()
    }

    /**
     * Always consumes back by popping this fragment, so the activity never handles back itself
     * while this screen is shown.
     */
    override fun handleBackPressed(): Boolean {
        requireFragmentManager().popBackStack()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK from the reset screen, and any other request codes, are
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            editTextWithProgress.editText.text.clear()
            // Showing the keyboard is posted to the view's message queue, so it runs after the
            // current pass instead of right away.
            editTextWithProgress.post {
                val editText = editTextWithProgress.editText
                editText.showKeyboard(true)
            }
            // Index 0 is the next/save action, following the order set in onCreateActions.
            setSelectedActionPosition(0)
        }
    }

    /**
     * Stored in the arguments as a Serializable and read back by the lazy type property.
     */
    enum class Type {
        NEW_PIN, VERIFY_PIN
    }
}
