/*
 * Drives the first authorization step: one input field for the login, plus a login action and a
 * cancel action. The login action sends the field text to the presenter's check. The presenter
 * answers through the view methods, which set the field's error, progress and keyboard state, or
 * push step two or the success step. A login formatter is attached to the field when the view is
 * created, and its full state is saved and restored across recreation.
 */
package com.tordaria.zabava.ui.authorization.view

import ru.rt.video.app.ext.view.hideKeyboard
import androidx.leanback.app.GuidedStepSupportFragment
import ru.rt.video.app.ext.widget.showKeyboard
import ru.rt.video.app.ext.view.requestFocusAndShowKeyboard
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.VerticalGridView
import com.tordaria.zabava.dagger.authorization.AuthorizationModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepOnePresenter
import com.tordaria.zabava.ui.authorization.presenter.OnCancelActionClickedAction
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.utils.BaseLoginFormatter
import com.tordaria.zabava.utils.LoginFormatter
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType

class AuthorizationStepOneFragment : MvpGuidedStepFragment(), AuthorizationStepOneView {

    /**
     * Set by injection in onCreate, reassigned by the binder's bind, and read back by the binder
     * when a new presenter is needed.
     */
    lateinit var presenter: AuthorizationStepOnePresenter

    lateinit var router: Router
    /**
     * Created in onViewCreated around the input field rather than injected, so it can only be read
     * after a view has been made.
     */
    lateinit var loginFormatter: LoginFormatter

    /**
     * Built once on first use, which needs the activity to be attached. onCreateActions shows it,
     * and showProgress and hideProgress toggle its enabled state.
     */
    val loginAction: GuidedAction by lazy {
        GuidedAction.Builder(activity)
            .id(ID_LOGIN)
            .title(ru.devcm.livetv.R.string.login_next)
            .build()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = GuidedInputGuidanceStylist()

    override fun onProvideTheme(): Int = ru.devcm.livetv.R.style.Theme_Tv_DefaultGuided

    /**
     * Like the other view methods here, this reads view!! and throws if called while the fragment
     * has no view.
     */
    override fun setTitleAndDescription(titleText: String, descriptionText: String) {
        view!!.findViewById<TextView>(R.id.title).text = titleText
        view!!.findViewById<TextView>(R.id.title_description).text = descriptionText
    }

    override fun setAccount(account: String) {
        view!!.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).editText.setText(account)
        view!!.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).hideProgress()
    }

    override fun showVerificationError(errorId: Int) {
        showError(getString(errorId))
    }

    override fun showError(errorMessage: String) {
        view!!.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).showError(errorMessage)
    }

    override fun hideError() {
        view!!.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).showNormalState()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Login passes the field's current text together with the presenter's own follow-up
        // callback. Cancel hands the router to the cancel action. Any other id is ignored.
        when (action.id) {
            ID_LOGIN -> presenter.checkLogin(
                view!!.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).editText.text.toString(),
                presenter.afterCheckAccountLambda
            )
            ID_CANCEL -> {
                OnCancelActionClickedAction(presenter).invoke(router)
            }
        }
    }

    override fun showProgress() {
        // The login action stays disabled until hideProgress re-enables it. The spinner call is
        // posted, and inside the post the view is looked up again with ?., so a step destroyed
        // before the post runs is skipped quietly.
        loginAction.isEnabled = false
        view!!.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).post {
            view?.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)?.showProgress()
        }
    }

    override fun hideProgress() {
        loginAction.isEnabled = true
        view!!.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).post {
            view?.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)?.hideProgress()
        }
    }

    override fun showKeyboard() {
        // Posted like the progress calls, so the keyboard is requested after the messages already
        // queued, and the request is dropped if the view is gone by then.
        view!!.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).post {
            view?.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)?.editText?.let {
                it.showKeyboard()
            }
        }
    }

    override fun hideKeyboard() {
        (view!!.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).editText).hideKeyboard()
    }

    override fun authorizeWithCredentials(loginName: String, password: String) {
        (view!!.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).editText).hideKeyboard()
        // The device list is opened before this activity finishes, so the credentials go to the
        // next screen and the authorization flow closes behind it.
        router.showDevicesListWithCredentials(loginName, password)
        router.finishActivity()
    }

    override fun navigate(lambda: Router.() -> Unit) {
        // Runs the caller's lambda with the router as receiver. The caller chooses the route, and
        // this view supplies the router.
        router.lambda()
    }

    override fun showStepTwo(loginName: String, loginMode: LoginMode, loginType: LoginType) {
        // Step two is pushed on top of this step. newInstance takes loginMode, loginName and
        // loginType in a different order from this method's parameters.
        GuidedStepSupportFragment.add(requireFragmentManager(), AuthorizationStepTwoFragment.newInstance(loginMode, loginName, loginType))
    }

    override fun showAuthorizationSuccess() {
        GuidedStepSupportFragment.add(requireFragmentManager(), AuthorizationSuccessFragment.create())
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The order of adding sets the on-screen order: login above cancel.
        actions.add(loginAction)

        val cancel = GuidedAction.Builder(activity)
            .id(ID_CANCEL)
            .title(ru.devcm.livetv.R.string.guided_step_message_cancel)
            .build()
        actions.add(cancel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class's creation code runs.
        getActivityComponent()
            .createAuthorizationComponent(AuthorizationModule())
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set on every view creation, recreation included, before the field takes focus.
        presenter.requestPending = true
        (view.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).editText).requestFocusAndShowKeyboard()

        view.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress).editText.apply {
            setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
                    // Enter is consumed only on ACTION_UP. The down event returns false and passes
                    // on. The up event then hides the keyboard and moves focus to the action list,
                    // so login or cancel can be chosen. Other keys are never consumed.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (keyEvent.action == KeyEvent.ACTION_UP) {
                            (this@apply).hideKeyboard()
                            this@AuthorizationStepOneFragment.view!!
                                .findViewById<VerticalGridView>(R.id.guidedactions_list).requestFocus()
                            return true
                        }
                    }
                    return false
                }
            })

            // A new formatter wraps the field each time the view is made. With a saved bundle it
            // takes back the values stored by onSaveInstanceState; otherwise it starts fresh.
            loginFormatter = LoginFormatter(this)
            savedInstanceState?.let { loginFormatter.restoreState(it) }
        }
    }

    /**
     * Saves every formatter field so restoreState in onViewCreated can rebuild it after recreation.
     * A key renamed here must be renamed where it is read.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Needs onViewCreated to have run first, because loginFormatter is lateinit and reading it
        // before any view was made throws.
        val formatter: BaseLoginFormatter = loginFormatter
        outState.putString("BEFORE_STRING_KEY", formatter.beforeString)
        outState.putString("MODIFIED_STRING_KEY", formatter.modifiedString)
        outState.putString("MODIFIED_STRING_BEFORE_CHANGE_KEY", formatter.modifiedStringBeforeChange)
        outState.putString("ORIGINAL_STRING_KEY", formatter.originalString)
        outState.putString("SUBSTRING_TO_BE_REPLACED_KEY", formatter.substringToBeReplaced)
        outState.putString("SUBSTRING_TO_BE_REPLACED_ON_KEY", formatter.substringToBeReplacedOn)
        outState.putInt("START_POSITION_OF_SUBSTRING_TO_BE_REPLACED_KEY", formatter.substringStartPosition)
        outState.putInt("CURSOR_POSITION_KEY", formatter.cursorPosition)
        outState.putBoolean("SHOULD_FORMAT_NUMBER_KEY", formatter.shouldFormatNumber)
        outState.putBoolean("SHOULD_RESET_TO_ORIGINAL_STRING_KEY", formatter.shouldResetToOriginalString)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Distinct ids, matched in onGuidedActionClicked to tell the login action from the cancel
         * action.
         */
        private const val ID_LOGIN = 1L
        private const val ID_CANCEL = 2L
    }
}
