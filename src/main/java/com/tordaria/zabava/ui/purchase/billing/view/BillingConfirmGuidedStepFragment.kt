/*
 * Shows a leanback guided-step dialog that asks the user to confirm a purchase action and reports
 * the answer through the payments interactor's verification subject. newInstance stores the
 * purchase option and the optional push message in the arguments. onCreate builds the presenter
 * from the activity component and fills it from those arguments before calling super.onCreate, so
 * the presenter binder finds it ready. onViewCreated chooses the dialog text and sends it through
 * the presenter's view state to updateDialog. Confirm publishes true; cancel or back publishes
 * false through closeDialog. Each then removes the fragment from the guided step container through
 * the router.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import dagger.internal.Preconditions
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.guided.CustomGuidedActionsStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingConfirmPresenter
import com.tordaria.zabava.utils.Router
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PurchaseAction
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor
import com.tordaria.zabava.utils.getActivityComponent

class BillingConfirmGuidedStepFragment : MvpGuidedStepFragment(), BillingConfirmView, BackButtonPressedListener {

    /**
     * Assigned in onCreate; the presenter binder may later reassign it with the presenter Moxy
     * supplies.
     */
    lateinit var presenter: BillingConfirmPresenter
    lateinit var router: Router

    /**
     * Read from the arguments on first access. It throws if the fragment was not created through
     * newInstance, or if the stored value is missing or of another type.
     */
    val purchaseOption: PurchaseOption by lazy {
        arguments!!.getSerializable(PURCHASE_OPTION_KEY) as PurchaseOption
    }
    /**
     * The safe cast yields null when newInstance received a null notification.
     */
    val notification: PushMessage? by lazy {
        arguments!!.getSerializable(NOTIFICATION_ARG) as? PushMessage
    }

    companion object {
        private const val PURCHASE_OPTION_KEY = "ARG_PURCHASE_OPTION"
        private const val NOTIFICATION_ARG = "ARG_NOTIFICATION"
        private const val ACTION_ID_YES = 1L
        private const val ACTION_ID_NO = 2L

        /**
         * Sets the only arguments the two lazy properties read; notification may be null.
         */
        fun newInstance(purchaseOption: PurchaseOption, notification: PushMessage?): BillingConfirmGuidedStepFragment {
            return BillingConfirmGuidedStepFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putSerializable(PURCHASE_OPTION_KEY, purchaseOption)
                            putSerializable(NOTIFICATION_ARG, notification)
                        }
                    }
        }
    }

    /**
     * Empty guidance, because updateDialog later fills the title and description views directly.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?) = GuidanceStylist.Guidance("", "", "", null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When a push message has text, that text takes priority over anything derived from the
        // purchase option.
        val notificationText = presenter.pushMessage?.display?.message
        // Every action except UNSUBSCRIBE and CANCEL_REQUEST counts as an upgrade and shows the
        // full description.
        val shouldUpgrade = !listOf(PurchaseAction.UNSUBSCRIBE,
                PurchaseAction.CANCEL_REQUEST).contains(presenter.purchaseOption.action)
        val mainInfo = notificationText ?: if (shouldUpgrade) {
            presenter.purchaseOption.purchaseInfo.fullDescription
        } else {
            // For example, byPeriod per month and title Premium give: per month "Premium".
            presenter.purchaseOption.purchaseInfo.byPeriod + " \"" +
            presenter.purchaseOption.purchaseInfo.title + "\""
        }
        // Routed through the view state so the AddToEndSingle command is kept and replayed on
        // re-attach; a missing sub-message becomes an empty description.
        presenter.viewState.updateDialog(mainInfo, presenter.pushMessage?.display?.subMessage ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resolve the presenter and router from the activity component before the presenter is bound
        val activityComponent = getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl
        val paymentsInteractor: IPaymentsInteractor =
                activityComponent.appComponent().paymentsInteractorProvider.get()
        // Throws NullPointerException with this message if the provider returned null.
        Preconditions.checkNotNull(paymentsInteractor, "Cannot return null from a non-@Nullable component method")
        // Filled from the arguments here so the binder's providePresenter can return this same
        // instance.
        presenter = BillingConfirmPresenter(paymentsInteractor).also {
            it.purchaseOption = purchaseOption
            it.pushMessage = notification
        }
        router = activityComponent.`provideRouter$tv_userReleaseProvider`.get()
        // Called after the assignments so presenter and router are already set before the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs the navigation lambda with the injected router as its receiver; the removeFragment
     * calls from the presenter and the click handler end up here.
     */
    override fun navigate(lambda: Router.() -> Unit) {
        lambda(router)
    }

    /**
     * Writes straight into the guidance views of the custom layout. It needs the fragment's view,
     * so calling it while that view is null throws at view!!.
     */
    override fun updateDialog(title: String, description: String) {
        (view!!.findViewById(com.tordaria.zabava.tv.R.id.guidance_title) as TextView).text = title
        (view!!.findViewById(com.tordaria.zabava.tv.R.id.guidance_description) as TextView).text = description
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return CustomGuidedActionsStylist()
    }

    /**
     * Adds confirm first, then cancel; their ids are what onGuidedActionClicked switches on.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val okAction = GuidedAction.Builder(activity)
                .id(ACTION_ID_YES)
                .title(getString(R.string.confirm_button_text))
                .build()

        val cancelButton = GuidedAction.Builder(activity)
                .id(ACTION_ID_NO)
                .title(R.string.cancel)
                .build()

        actions.addAll(listOf(okAction, cancelButton))
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    /**
     * The custom layout has to contain the title and description views that updateDialog looks up
     * by id.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.media_position_actions_fragment
            }
        }
    }

    /**
     * Ids other than the two defined here are ignored.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            // Matches closeDialog except that it publishes true on the verification subject.
            ACTION_ID_YES -> {
                (presenter.paymentsInteractor as PaymentsInteractor).verificationStatusSubject.onNext(true)
                presenter.viewState.navigate { removeFragment(R.id.guided_step_container) }
            }
            ACTION_ID_NO -> presenter.closeDialog()
        }
    }

    /**
     * Always consumes the back press and treats it as cancel, publishing false and closing the
     * dialog.
     */
    override fun handleBackPressed(): Boolean {
        presenter.closeDialog()
        return true
    }
}
