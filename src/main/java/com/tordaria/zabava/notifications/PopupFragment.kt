/*
 * Shows a leanback guided-step popup built from a serializable Params bundle: a title with a
 * warning icon, an optional primary action and, when cancellable, a close action. A timed popup
 * runs a one-second countdown that rewrites the close action's title on each tick and dismisses
 * the popup when it ends. Pausing stops the countdown and resets the title, and so does any key
 * press on a cancellable popup. Dismissal marks the fragment as dismissing and then triggers the
 * activity's back press, so the back handler lets it through instead of applying the cancel or
 * exit rules.
 */
package com.tordaria.zabava.notifications

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.DpadGuidedStepFragment
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.notifyActionChangedById
import com.tordaria.zabava.utils.withArgs
import java.io.Serializable
import java.util.concurrent.TimeUnit
import ru.devcm.livetv.R

class PopupFragment : DpadGuidedStepFragment(), BackButtonPressedListener {

    companion object {
        private const val PRIMARY_ACTION_ID = 111L
        private const val CLOSE_ACTION_ID = 222L

        /**
         * The flag is set before the back press so that handleBackPressed, if reached, returns
         * false at once.
         */
        private fun dismissPopup(fragment: PopupFragment) {
            fragment.isDismissing = true
            fragment.requireActivity().onBackPressed()
        }

        fun newInstance(params: Params): PopupFragment {
            return PopupFragment().withArgs("ARG_PARAMS" to params)
        }
    }

    data class Params(
        val title: String,
        val actionTitle: String?,
        val duration: Long,
        val isCancellable: Boolean,
        val dismissAfterActionClicked: Boolean,
        val finishAppAfterBackButtonClicked: Boolean
    ) : Serializable

    private val paramsLazy: Lazy<Params> = lazy {
        // Throws if the fragment was created without the ARG_PARAMS argument that newInstance
        // supplies.
        arguments!!.getSerializable("ARG_PARAMS") as Params
    }
    var proceedActionCallback = {}
    private var isDismissing: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    private val closeActionLazy: Lazy<GuidedAction> = lazy {
        // A timed popup shows its starting seconds in this title; for example, duration 10 gives
        // the countdown text with 10.
        GuidedAction.Builder(requireContext())
            .id(CLOSE_ACTION_ID)
            .title(
                if (params.duration > 0)
                    getString(
                        R.string.notification_view_close_countdown,
                        params.duration
                    )
                else
                    getString(
                        R.string.notification_view_close
                    )
            )
            .build()
    }
    private val closeAction by closeActionLazy
    private val params by paramsLazy


    override fun onCreateGuidanceStylist(): GuidanceStylist = GuidedMessageGuidanceStylist()

    override fun handleBackPressed(): Boolean {
        if (isDismissing) {
            return false
        }

        if (params.finishAppAfterBackButtonClicked) {
            val am = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // appTasks is read again on each pass, so the loop runs until every task of the app
            // has been finished and removed; the process then exits and the return below is not
            // reached.
            while (am.appTasks.isNotEmpty()) {
                am.appTasks[0].finishAndRemoveTask()
            }
            Runtime.getRuntime().exit(0)
        }

        return !params.isCancellable
    }

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    override fun releaseViews() {
    }


    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            params.title,
            "",
            "",
            requireActivity().getDrawable(R.drawable.ic_warning_white_48dp)
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {

        params.actionTitle?.let { actionTitle ->
            GuidedAction.Builder(requireContext())
                .id(PRIMARY_ACTION_ID)
                .title(actionTitle)
                .build()
                .let(actions::add)
        }

        if (params.isCancellable) {
            actions.add(closeAction)
        }
    }

    override fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only a cancellable timed popup stops its countdown on a key press; returning false
        // leaves the key to normal handling.
        if (params.isCancellable && params.duration > 0) {
            updateCloseAction()
        }
        return false
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == PRIMARY_ACTION_ID) {
            proceedActionCallback()
        }

        // This runs for any clicked action, the close action included. The close action always
        // dismisses; other actions dismiss only when the flag is set.
        if (action.id == CLOSE_ACTION_ID || params.dismissAfterActionClicked) {
            dismissPopup(this@PopupFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        // Cancels the timer so it cannot dismiss the popup while paused; onResume starts a fresh
        // one for the full duration.
        updateCloseAction()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (params.duration > 0) {
            // Duration is in seconds: 10 gives a 10,000 ms timer ticking every 1,000 ms.
            countDownTimer = SelfCloseTimer(TimeUnit.SECONDS.toMillis(params.duration), TimeUnit.SECONDS.toMillis(1))
                .also(CountDownTimer::start)
        }
    }

    private fun updateCloseAction() {
        // Does nothing when no timer was started because duration is 0.
        with(countDownTimer) { this?.cancel() }
        closeAction.title = getString(R.string.notification_view_close)
        notifyActionChangedById(closeAction.id)
    }

    private inner class SelfCloseTimer(millisInFuture: Long, interval: Long) : CountDownTimer(millisInFuture, interval) {
        /**
         * Dismisses even a non-cancellable popup once the time runs out.
         */
        override fun onFinish() = dismissPopup(this@PopupFragment)

        override fun onTick(millisUntilFinished: Long) {
            // Remaining time is truncated to whole seconds, so 9,400 ms shows as 9.
            closeAction.title = getString(
                R.string.notification_view_close_countdown,
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
            )
            notifyActionChangedById(closeAction.id)
        }
    }
}
