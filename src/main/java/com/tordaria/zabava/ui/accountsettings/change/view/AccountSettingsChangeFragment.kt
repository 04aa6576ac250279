/*
 * Shows a leanback guided step where the user types a value to change an account setting, driven
 * by AccountSettingsChangePresenter, which the presenters binder creates from the StepInfo in the
 * arguments. The presenter calls view methods to set the title, input formatting, progress, errors
 * and the list of actions. The fragment sends clicks and typed input back through submitId and
 * submitInput. A resend action stays disabled behind a CountDownTimer whose remaining time is held
 * in @State fields, so a recreated fragment can resume it. On a response the hosting activity gets
 * the result and finishes.
 */
package com.tordaria.zabava.ui.accountsettings.change.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.VerticalGridView

import com.evernote.android.state.State
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.tordaria.zabava.dagger.changeaccountsettings.ChangeAccountSettingsModule
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenterFactory
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.guided.MultiLineTitleGuidedActionsStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.SimpleTextWatcher

import javax.inject.Inject

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.NotificationResponse
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.withArgs
import com.tordaria.zabava.utils.notifyActionChangedById
import ru.rt.video.app.ext.view.hideKeyboard
import ru.rt.video.app.ext.view.requestFocusAndShowKeyboard

class AccountSettingsChangeFragment : MvpGuidedStepFragment(), AccountSettingsChangeView,
    GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback {

    @Inject
    lateinit var presenterFactory: AccountSettingsChangePresenterFactory

    @Inject lateinit var router: Router

    lateinit var presenter: AccountSettingsChangePresenter

    private lateinit var resendAction: GuidedAction

    /**
     * Id of the action that submits the text field, set by showActions and compared in
     * onGuidedActionClicked.
     */
    private var actionId: Long? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * Created lazily by findCachedViewById and cleared when the view is destroyed.
     */
    private var findViewCache: HashMap<Int, View?>? = null

    /**
     * Remaining countdown in milliseconds, or -1 when no countdown is pending; updated on each
     * tick and saved across recreation.
     */
    @State
    var millisUntilEnableRedoAction = -1L

    /**
     * Wall-clock time of the last state save, used with the field above to shorten a resumed
     * countdown.
     */
    @State
    var timeOfFragmentDestroyingInMillis = -1L

    private val editTextWithProgress: EditTextWithProgress
        get() = findCachedViewById(TvR.id.edit_text_with_progress) as EditTextWithProgress

    override fun applyPhoneTransformation() {
        val editText = editTextWithProgress.editText
        // Fits the typed characters into the given mask as the text changes.
        val listener =
            MaskedTextChangedListener("+7 ([000]) [000]-[00]-[00]", true, editText, null, null)
        editText.addTextChangedListener(listener)
    }

    override fun applyPasswordTransformation() {
        editTextWithProgress.editText.transformationMethod =
            PasswordTransformationMethod.getInstance()
    }

    override fun setInputTypeAsNumber() {
        editTextWithProgress.editText.inputType = InputType.TYPE_CLASS_NUMBER
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so presenterFactory, which the binder's
        // providePresenter reads, is already set if presenters are created during the superclass
        // call.
        getActivityComponent().createChangeAccountSettingsComponent(ChangeAccountSettingsModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun clearGuidedStepViews() {
        findViewCache?.clear()
    }

    override fun showProgress() {
        editTextWithProgress.showProgress()
    }

    override fun hideProgress() {
        editTextWithProgress.hideProgress()
    }

    override fun showError(error: String) {
        editTextWithProgress.showError(error)
    }

    override fun showActions(
        actions: List<AccountSettingsChangeAction>,
        inputId: Long
    ) {
        actionId = inputId
        // Each action is enabled only when its resendAfterSeconds is 0; the resend action also
        // starts the countdown.
        val guidedActions = actions.map { action ->
            val builder = GuidedAction.Builder(requireContext())
            builder.id(action.id)
            builder.title(action.titleResId)
            builder.enabled(action.resendAfterSeconds == 0)
            builder.build()
                .also {
                    if (action.isResendAction) {
                        resendAction = it
                        // When a saved countdown exists, the time that passed since the save is
                        // subtracted. For example, 30000 ms saved and 12000 ms elapsed gives 18000
                        // ms, so 18 seconds, with integer division dropping any remainder.
                        var seconds = if (millisUntilEnableRedoAction != -1L) {
                            val millisSinceFragmentDestroyed =
                                System.currentTimeMillis() - timeOfFragmentDestroyingInMillis
                            val millisUntilReenableRedoAction =
                                millisUntilEnableRedoAction - millisSinceFragmentDestroyed
                            (millisUntilReenableRedoAction / 1000).toInt()
                        } else {
                            action.resendAfterSeconds
                        }
                        // Reset so that a later showActions starts from the action's own
                        // resendAfterSeconds unless a tick updates this field again.
                        millisUntilEnableRedoAction = -1L
                        // Ticks once per second over seconds*1000 ms.
                        countDownTimer = object : CountDownTimer(seconds * 1000L, 1000) {
                            override fun onFinish() {
                                // Finishing enables the action, restores its plain title and
                                // redraws only that entry.
                                millisUntilEnableRedoAction = -1L
                                resendAction.isEnabled = true
                                resendAction.title = getString(R.string.account_setting_resend_code)
                                this@AccountSettingsChangeFragment.notifyActionChangedById(resendAction.id)
                            }

                            override fun onTick(millisUntilFinished: Long) {
                                // Kept current so a state save captures the time still left.
                                millisUntilEnableRedoAction = millisUntilFinished
                                // Shows whole seconds left, so 17999 ms shows 17.
                                resendAction.title =
                                    getString(
                                        R.string.account_setting_resend_code_after,
                                        millisUntilFinished / 1000
                                    )
                                this@AccountSettingsChangeFragment.notifyActionChangedById(resendAction.id)
                            }
                        }.also { it.start() }
                    }
                }
        }
        setActions(guidedActions)
    }

    override fun showStepInfo(title: String, description: String) {
        (findCachedViewById(TvR.id.title) as TextView).text = title
        (findCachedViewById(TvR.id.title_description) as TextView).text = description
    }

    override fun navigate(lambda: Router.() -> Unit) {
        // Runs the presenter's navigation lambda with the injected router as its receiver.
        lambda(router)
    }

    override fun onChangeSettingsResponse(response: NotificationResponse) {
        // The result intent is set only when a notification exists; the activity finishes either
        // way.
        response.notification?.let {
            val intent = Intent().apply { putExtra("RESULT_NOTIFICATION", it) }
            requireActivity().setResult(Activity.RESULT_OK, intent)
        }
        requireActivity().finish()
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist = MultiLineTitleGuidedActionsStylist()

    override fun onCreateGuidanceStylist(): GuidanceStylist = GuidedInputGuidanceStylist()

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editTextWithProgress.editText.requestFocusAndShowKeyboard()
        // Enter on key release hides the keyboard and moves focus to the actions list, consuming
        // the event; other keys return false and keep their default handling.
        editTextWithProgress.editText.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                editTextWithProgress.editText.hideKeyboard()
                (findCachedViewById(TvR.id.guidedactions_list) as VerticalGridView).requestFocus()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // A click on any action other than the input action, or one made before showActions has
        // set actionId, sends the id. A click on the input action sends the current text instead.
        if (actionId == null || action.id != actionId) {
            presenter.submitId(action.id)
        } else {
            presenter.submitInput(editTextWithProgress.editText.text.toString())
        }
    }

    override fun onActionClicked(actionId: Long) {
        // Callback from the multiple-actions screen, forwarded as a plain id submission.
        presenter.submitId(actionId)
    }

    override fun enableAutoAcceptForInputField(sixDigitNumber: Int) {
        // Caps the text at sixDigitNumber characters, so with 6 the sixth digit both fills the
        // field and triggers submission.
        editTextWithProgress.editText.filters = arrayOf(InputFilter.LengthFilter(sixDigitNumber))
        editTextWithProgress.editText.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Submits as soon as the length reaches the limit, then hides the keyboard.
                    if (s.length >= sixDigitNumber) {
                        presenter.submitInput(s.toString())
                        editTextWithProgress.editText.hideKeyboard()
                    }
                }
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stamped so showActions can later subtract the time that passed since this save.
        timeOfFragmentDestroyingInMillis = System.currentTimeMillis()
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Cancelling stops timer callbacks from touching the resend action once the view is gone;
        // cached views are dropped after the superclass call.
        countDownTimer?.cancel()
        super.onDestroyView()
        clearGuidedStepViews()
    }

    // Looks views up once and caches them until the view is destroyed.
    fun findCachedViewById(id: Int): View? {
        // A null cache entry counts as a miss, so a view that was not found is looked up again on
        // each call. With no root view, null is returned and nothing is cached.
        val cache = findViewCache ?: HashMap<Int, View?>().also { findViewCache = it }
        var view = cache[id]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            cache[id] = view
        }
        return view
    }

    companion object {
        fun newInstance(screenArguments: StepInfo): AccountSettingsChangeFragment {
            val fragment = AccountSettingsChangeFragment()
            // The key must match the one the presenters binder reads in providePresenter.
            fragment.withArgs(Pair("EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA", screenArguments))
            return fragment
        }
    }
}
