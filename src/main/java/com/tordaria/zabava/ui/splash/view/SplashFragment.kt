/*
 * Displays the splash screen and carries out SplashView commands for a SplashPresenter. Dagger
 * injects the presenter in onCreate before super.onCreate, so Moxy's binder can take it through
 * initPresenter, which also copies the restart error code from the launching intent.
 * openMainScreen builds the MainActivity intent from the restart extras and forwards notification
 * data. Errors either stack an ErrorFragment over the content or add a guided-step warning. The
 * warning's OK action and the back key both reach the main screen through the presenter's view
 * state.
 */
package com.tordaria.zabava.ui.splash.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.GuidedStepSupportFragment
import com.arellomobile.mvp.MvpAppCompatFragment
import com.tordaria.zabava.dagger.splash.SplashModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.GuidedStepAction
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.WarningParams
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.view.ErrorFragment
import com.tordaria.zabava.ui.splash.SplashActivity
import com.tordaria.zabava.ui.splash.presenter.SplashPresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.splash_fragment.*
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.toasty.Toasty

class SplashFragment : MvpAppCompatFragment(), SplashView,
        GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback, BackButtonPressedListener {
    companion object {
        /**
         * Id of the single OK action on the restart error warning, matched again in
         * onActionClicked.
         */
        const val onActionClickedRestartErrorOkId = 1L
    }

    @Inject
    lateinit var presenter: SplashPresenter

    fun initPresenter(): SplashPresenter {
        // -1 is the value used when the launching intent carries no restart_error_code extra.
        presenter.lastErrorCode = requireActivity().intent.getIntExtra("restart_error_code", -1)
        return presenter
    }

    override fun showProgress() {
        progressBar.show()
    }

    override fun hideProgress() {
        progressBar.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is provided by the splash component before Moxy binds it
        val splashModule = SplashModule()
        (activity as SplashActivity).getActivityComponent()
            .createSplashComponent(splashModule)
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.splash_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun handleBackPressed(): Boolean {
        // While the restart warning sits in guided_step_container, back goes to the main screen
        // and returns false; otherwise the activity finishes and true is returned.
        return if (requireActivity().supportFragmentManager.findFragmentById(R.id.guided_step_container) != null) {
            (presenter.viewState as SplashView).openMainScreen()
            false
        } else {
            requireActivity().finish()
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation, a restored ErrorFragment found by its class-name tag is pointed back
        // at this fragment as its target.
        requireFragmentManager().findFragmentByTag(ErrorFragment::class.java.name)?.setTargetFragment(this, 0)
    }

    override fun openMainScreen() {
        val restartFlag = requireActivity().intent.getBooleanExtra("app_restart_flag", false)
        // A saved target screen wins; without one, MainActivity gets the inverse of the restart
        // flag, so a flag of true with no target gives createIntent(context, false).
        val targetScreen = requireActivity().intent.getSerializableExtra("restart_target_screen") as Target<*>?
        val intent =
            targetScreen?.let {
                MainActivity.createIntent(requireContext(), targetScreen)
            } ?: MainActivity.createIntent(requireContext(), restartFlag.not())
        val receivedIntent = requireActivity().intent
        // Launches from a notification hand their action, data and extras on to the main screen.
        if (receivedIntent.action == "action_process_notification") {
            intent.setAction(receivedIntent.action)
            intent.setData(receivedIntent.data)
            receivedIntent.extras?.let { intent.putExtras(it) }
        }
        startActivity(intent)
    }

    override fun showRestartErrorMessage(message: String) {
        val actions = listOf(
            GuidedStepAction(
                onActionClickedRestartErrorOkId,
                R.string.restart_reason_ok
            )
        )
        val warningParams =
            WarningParams(description = message, iconResId = R.drawable.message_attention, guidedStepActions = actions)
        val fragment = GuidedStepMultipleActionsFragment.newInstance(warningParams)
        // This fragment implements the multiple-actions callback and is set as the warning's
        // target.
        fragment.setTargetFragment(this, 0)
        GuidedStepSupportFragment.add(requireFragmentManager(), fragment, R.id.guided_step_container)
    }

    override fun showServerType(type: String) {
        Toasty.info(requireContext(), type).show()
    }

    override fun onActionClicked(id: Long) {
        if (id == onActionClickedRestartErrorOkId)
            (presenter.viewState as SplashView).openMainScreen()
    }

    override fun showErrorToast(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    override fun showError(
        message: String,
        additionalMessage: String,
        errorType: ErrorType
    ) {
        val errorFragment = ErrorFragment.newInstance(mainErrorMessage = message, additionalErrorMessage = additionalMessage, errorType = errorType)
        // The error screen covers the whole activity content and goes on the back stack under its
        // class-name tag, which onViewCreated looks up later.
        requireFragmentManager().beginTransaction()
            .add(android.R.id.content, errorFragment, ErrorFragment::class.java.name)
            .addToBackStack(null).commit()
        errorFragment.setTargetFragment(this, 0)
    }
}
