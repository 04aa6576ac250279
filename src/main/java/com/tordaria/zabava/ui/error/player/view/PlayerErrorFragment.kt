/*
 * Shows a leanback guided-step screen after a playback failure, built from three arguments that
 * newInstance stores: whether the failure is recoverable, whether the exception is a
 * VmxPlayerException, and the ErrorType. onCreate injects the presenter from the activity's Dagger
 * component before super.onCreate, and providePresenter hands that same presenter to Moxy with the
 * recoverable flag set. Button clicks go through the presenter's viewState, which calls back into
 * retryPlayback or close. Both of those finish the guided steps and notify the target fragment if
 * it implements PlayerErrorCallback. MainActivity.errorActive stays true from onCreate until
 * onDestroyView.
 */
package com.tordaria.zabava.ui.error.player.view

import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.quadenex.viewrightplayer2.util.PlayerException
import com.quadenex.viewrightplayer2.util.VmxPlayerException
import com.tordaria.zabava.dagger.error.ErrorModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.player.presenter.PlayerErrorPresenter
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.withArgs
import ru.rt.video.app.toasty.Toasty
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.utils.IResourceResolver

class PlayerErrorFragment : MvpGuidedStepFragment(), PlayerErrorView, BackButtonPressedListener {

    /**
     * These lazy reads throw if the fragment was created without newInstance, because arguments is
     * then null or the ERROR_TYPE cast fails.
     */
    private val isRecoverable: Boolean by lazy { arguments!!.getBoolean("IS_RECOVERABLE") }
    private val isVmxException: Boolean by lazy { arguments!!.getBoolean("IS_VMX_EXCEPTION") }
    private val errorType: ErrorType by lazy { arguments!!.getSerializable("ERROR_TYPE") as ErrorType }

    /**
     * Dagger fills this first; Moxy's binder then assigns whatever providePresenter returned,
     * which is the same instance.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: PlayerErrorPresenter
    @Inject lateinit var resourceResolver: IResourceResolver

    @ProvidePresenter
    fun providePresenter(): PlayerErrorPresenter {
        // The presenter's flag is refreshed from the arguments every time Moxy asks for it.
        presenter.wasConnectionLost = isRecoverable
        return presenter
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_PlayerErrorGuidedStep
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        MainActivity.errorActive = true
        // the activity's Dagger component
        getActivityComponent().createErrorComponent(ErrorModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        MainActivity.errorActive = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Requests focus so the D-pad lands on this screen's actions.
        view?.requestFocus()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val titleText: String
        val descriptionText: String?

        when {
            // The VMX check wins over ErrorType, so a VMX failure marked NOT_IN_ARCHIVE_ERROR
            // still shows play_error with device_unsupported.
            isVmxException -> {
                titleText = getString(R.string.play_error)
                descriptionText = getString(R.string.device_unsupported)
            }
            errorType == ErrorType.NOT_IN_ARCHIVE_ERROR -> {
                descriptionText = null
                titleText = getString(R.string.not_available)
            }
            else -> {
                descriptionText = null
                titleText = getString(R.string.play_error)
            }
        }

        // Every case uses the same icon.
        val iconResId = R.drawable.error_fragment_internal_server_error

        return GuidanceStylist.Guidance(
                titleText,
                descriptionText,
                null,
                AppCompatResources.getDrawable(requireContext(), iconResId)
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // A single builder is reused, so each build() takes the id and title set just before it.
        // For example, a recoverable NOT_IN_ARCHIVE_ERROR gives retry (id 1), try live (id 1) and
        // cancel (id 2), and both id-1 buttons retry. multilineDescription is set only before the
        // last build, so only cancel gets it.
        with(GuidedAction.Builder(requireContext())) {
            if (isRecoverable) {
                id(GUIDED_ACTION_ID_RETRY)
                title(R.string.error_fragment_retry_button_text)
                actions.add(build())
            }

            if (errorType == ErrorType.NOT_IN_ARCHIVE_ERROR) {
                id(GUIDED_ACTION_ID_RETRY)
                title(R.string.try_live)
                actions.add(build())
            }

            id(GUIDED_ACTION_ID_CANCEL)
            title(R.string.cancel)
            multilineDescription(true)

            actions.add(build())
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            // Routing through viewState applies the Moxy strategies: retry is dropped if no view
            // is attached, and close is kept until it runs once.
            GUIDED_ACTION_ID_RETRY -> presenter.viewState.retryPlayback()
            GUIDED_ACTION_ID_CANCEL -> presenter.viewState.close()
            GUIDED_ACTION_ID_SEND_REPORT -> presenter.onSendReportClicked()
        }
    }

    override fun retryPlayback() {
        // The steps are finished before the callback, so the target fragment reacts after this
        // screen is gone.
        finishGuidedStepSupportFragments()
        (targetFragment as? PlayerErrorCallback)?.onRetry(errorType)
    }

    /**
     * Back is always consumed and acts like the cancel button.
     */
    override fun handleBackPressed(): Boolean {
        close()
        return true
    }

    override fun close() {
        finishGuidedStepSupportFragments()
        (targetFragment as? PlayerErrorCallback)?.onErrorClosed(isRecoverable)
    }

    override fun onReportSuccessfullySent(message: String) {
        Toasty.success(requireActivity(), message).show()
    }

    override fun onReportFailSent(e: Throwable, message: String) {
        Toasty.error(requireActivity(), message).show()
    }

    /**
     * The target fragment implements this to learn the outcome: onRetry gets the ErrorType, and
     * onErrorClosed gets the recoverable flag.
     */
    interface PlayerErrorCallback {
        fun onRetry(errorType: ErrorType)
        fun onErrorClosed(recoverable: Boolean)
    }


    companion object {
        private const val GUIDED_ACTION_ID_RETRY = 1L
        private const val GUIDED_ACTION_ID_CANCEL = 2L
        private const val GUIDED_ACTION_ID_SEND_REPORT = 3L

        /**
         * The argument keys must match the lazy reads above; recoverability comes from the
         * exception, and the VMX flag from its runtime type.
         */
        fun newInstance(exception: PlayerException, errorType: ErrorType): PlayerErrorFragment {
            val fragment = PlayerErrorFragment()
            fragment.withArgs(
                    "IS_RECOVERABLE" to exception.isRecoverable,
                    "IS_VMX_EXCEPTION" to (exception is VmxPlayerException),
                    "ERROR_TYPE" to errorType
            )
            return fragment
        }
    }

}
