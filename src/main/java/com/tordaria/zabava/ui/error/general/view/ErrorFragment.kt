/*
 * Shows an error message, an image and a retry button, and reports the outcome through
 * ErrorViewEventsDispatcher. A retry click goes to the presenter, which sends notifyRetryClicked
 * back through its view state, and a back press sends notifyFragmentClosed the same way. Both
 * calls pop the fragment off the back stack and store an action. That action runs in
 * onDestroyView, so the dispatcher hears about it only once the view is torn down.
 */
package com.tordaria.zabava.ui.error.general.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.arellomobile.mvp.MvpAppCompatFragment
import com.tordaria.zabava.dagger.error.ErrorModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.presenter.ErrorViewPresenter
import com.tordaria.zabava.utils.getActivityComponent
import com.tordaria.zabava.utils.withArgs
import javax.inject.Inject
import kotlinx.android.synthetic.main.error_fragment.*
import ru.devcm.livetv.R
import ru.rt.video.app.utils.IResourceResolver

class ErrorFragment : MvpAppCompatFragment(), ErrorView, BackButtonPressedListener {

    companion object {
        /**
         * These argument keys must match the ones ErrorViewPresenter.parseArguments reads.
         */
        fun newInstance(mainErrorMessage: String,
                        additionalErrorMessage: String,
                        errorType: ErrorType): ErrorFragment {
            val fragment = ErrorFragment()
            fragment.withArgs(
                    "KEY_MAIN_MESSAGE" to mainErrorMessage,
                    "KEY_ADDITIONAL_MESSAGE" to additionalErrorMessage,
                    "KEY_ERROR_TYPE" to errorType
            )
            return fragment
        }
    }

    @Inject
    lateinit var presenter: ErrorViewPresenter

    @Inject
    lateinit var resourceResolver: IResourceResolver

    /**
     * Holds the notification to send from onDestroyView. It stays a no-op when the view is
     * destroyed without a retry or a back press.
     */
    private var onCloseAction: () -> Unit = { /*do nothing by default*/ }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because the Moxy delegate there calls
        // providePresenter, which reads the lateinit presenter.
        getActivityComponent().createErrorComponent(ErrorModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.error_fragment, container, false)
    }

    override fun setupView(mainMessage: String?, additionalMessage: String?, imageRes: Int) {
        errorFragmentMainMessage.text = mainMessage
        errorFragmentAdditionalMessage.text = additionalMessage
        errorFragmentImage.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), imageRes))
    }

    override fun notifyRetryClicked(errorType: ErrorType) {
        requireFragmentManager().popBackStack()
        // popBackStack only enqueues the pop, so this action is set before onDestroyView runs. A
        // later notify call replaces it, and the last one wins.
        onCloseAction = {
            ErrorViewEventsDispatcher.notifyRetryConnectionClicked(errorType)
        }
    }

    /**
     * Same order as notifyRetryClicked, but the dispatcher learns that the screen closed without a
     * retry.
     */
    override fun notifyFragmentClosed() {
        requireFragmentManager().popBackStack()
        onCloseAction = { ErrorViewEventsDispatcher.notifyErrorFragmentClosed() }
    }

    override fun handleBackPressed(): Boolean {
        // The view state delivers the close to each attached view, this fragment included. Under
        // SkipStrategy it is never replayed later.
        presenter.viewState.notifyFragmentClosed()
        return false //always pass backPressed event to Activity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorFragmentRetryButton.setOnClickListener {
            presenter.retry()
        }
    }

    override fun onResume() {
        super.onResume()
        // The retry button gets focus each time the screen resumes, so it is selected without any
        // navigation.
        errorFragmentRetryButton.requestFocus()
    }

    override fun onDestroyView() {
        // Sends whichever notification was stored last. By default nothing happens.
        onCloseAction.invoke()
        super.onDestroyView()
    }
}
