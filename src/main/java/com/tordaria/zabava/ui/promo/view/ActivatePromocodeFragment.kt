/*
 * Shows a leanback guided step where the user types a promo code and either submits it or cancels.
 * Dagger fills the presenter and router in onCreate. Submitting reads the edit text and starts
 * activation through the presenter's settings interactor, and the result goes to the success and
 * error consumers. The view callbacks drive the EditTextWithProgress widget for progress and
 * errors. On success they show a toast, step back and pass the push message to the router. Cancel
 * goes through the presenter's view state and ends in popping the back stack.
 */
package com.tordaria.zabava.ui.promo.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.dagger.promo.ActivatePromocodeModule
import com.tordaria.zabava.ui.accountsettings.change.presenter.promo.ActivatePromocodePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.promo.PromocodeEnteredErrorConsumer
import com.tordaria.zabava.ui.accountsettings.change.presenter.promo.PromocodeEnteredSuccessConsumer
import com.tordaria.zabava.ui.common.moxy.leanback.EditTextGuidedStepFragment
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import javax.inject.Inject
import ru.devcm.livetv.R
import com.tordaria.zabava.tv.R as TvR
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.toasty.Toasty

class ActivatePromocodeFragment : EditTextGuidedStepFragment(), IActivatePromocodeView {
    @Inject
    lateinit var presenter: ActivatePromocodePresenter
    @Inject
    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        // Presenter and router must be injected before Moxy binds the presenter in super.onCreate
        getActivityComponent().createActivatePromocodeComponent(ActivatePromocodeModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title texts are replaced here because the view hierarchy exists only after
        // onCreateView has returned.
        view.findViewById<TextView>(TvR.id.title).text = getString(R.string.promocode_activation)
        view.findViewById<TextView>(TvR.id.title_description).text = getString(R.string.promocode_activation_description)
    }

    /**
     * Each action's id is one of the companion constants, which onGuidedActionClicked matches to
     * decide between submitting and cancelling.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions += GuidedAction.Builder(activity).apply {
            id(EDIT_COMPLETE)
            title(R.string.settings_promo_code)
        }.build()

        actions += GuidedAction.Builder(activity).apply {
            id(CANCEL)
            title(R.string.guided_step_message_cancel)
        }.build()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            EDIT_COMPLETE -> {
                // The code is sent exactly as typed, with no trimming or empty check here.
                val promocode = view!!.findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress).editText.text.toString()
                // withProgress wraps the request. Success and failure go to
                // PromocodeEnteredSuccessConsumer and PromocodeEnteredErrorConsumer.
                with(presenter) {
                val disposable = presenter.settingsInteractor.activatePromoCode(promocode).ioToMain(
                                presenter.rxSchedulersAbs
                        ).withProgress().subscribe(
                        PromocodeEnteredSuccessConsumer<Any>(presenter),
                        PromocodeEnteredErrorConsumer<Throwable>(presenter)
                )
                // unsubscribeOnDestroy is called inside with(presenter), so the subscription is
                // handed to the presenter rather than kept by the fragment.
                disposable.unsubscribeOnDestroy()
                }
            }
            CANCEL -> {
                // Cancel is routed through the view state rather than popping directly, so
                // closeScreen is recorded as a one-time command and still reaches a view attached
                // later.
                presenter.viewState.closeScreen()
            }
        }
    }

    /**
     * Looks inside the fragment's root view and gives null before the view exists or after it is
     * destroyed.
     */
    override fun findViewById(id: Int): View? = view?.findViewById(id)

    override fun showProgress() {
        view!!.findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress).showProgress()
    }

    override fun showError(error: String) {
        view!!.findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress).showError(error)
    }

    override fun hideProgress() {
        view!!.findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress).hideProgress()
    }

    override fun closeScreen() {
        requireFragmentManager().popBackStack()
    }

    /**
     * The toast is shown first. Then the router steps back and receives the message unchanged,
     * which may be null.
     */
    override fun showPromocodeActivatedMessageAndRestart(message: PushMessage?) {
        Toasty.success(requireContext(), getString(R.string.promocode_was_successfully_activated)).show()
        router.goBack()
        router.showPushMessage(message)
    }

    companion object {
        private const val EDIT_COMPLETE: Long = 1
        private const val CANCEL: Long = 2
    }

}
