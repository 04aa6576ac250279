/*
 * Shows the logout confirmation as a leanback guided step with an exit action and a back action,
 * and passes each click to the presenter by action id. The presenter and router come from a Dagger
 * component built in onCreate. The presenter answers through showError, showSuccess and navigate,
 * which show toasts or run a lambda against the injected router.
 */
package com.tordaria.zabava.ui.logout.view

import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.logout.LogoutConfirmationModule
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.logout.presenter.LogoutConfirmationPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.getActivityComponent
import ru.rt.video.app.toasty.Toasty
import javax.inject.Inject
import ru.devcm.livetv.R

class LogoutConfirmationFragment : MvpGuidedStepFragment(), LogoutConfirmationView {

    @Inject
    @InjectPresenter
    lateinit var presenter: LogoutConfirmationPresenter
    @Inject
    lateinit var router: Router

    /**
     * Hands Moxy the injected instance, so the field must be set before Moxy asks for the
     * presenter.
     */
    @ProvidePresenter
    fun providePresenter(): LogoutConfirmationPresenter = presenter

    override fun onCreateGuidanceStylist(): GuidedMessageGuidanceStylist = GuidedMessageGuidanceStylist()

    override fun onProvideTheme() = R.style.Theme_Tv_DefaultGuided_Message

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance =
        GuidanceStylist.Guidance(
            getString(R.string.logout_confirmation_title_exit),
            "",
            getString(R.string.logout_confirmation_breadcrumb_account_settings),
            requireContext().getDrawable(R.drawable.settings_exit)
        )

    override fun showError(error: String) {
        Toasty.error(requireActivity(), error).show()
    }

    /**
     * Ids 1 and 2 are the values LogoutConfirmationPresenter.onActionClicked matches; changing one
     * here needs the same change there.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // "exit" action, handled by the presenter as id 1
        GuidedAction.Builder(activity)
            .id(1L)
            .title(R.string.logout_confirmation_button_exit)
            .build()
            .also { actions.add(it) }

        // "back" action, handled by the presenter as id 2
        GuidedAction.Builder(activity)
            .id(2L)
            .title(R.string.guided_step_message_back)
            .build()
            .also { actions.add(it) }
    }

    /**
     * Runs the presenter's navigation lambda with the injected router as receiver, so goBack()
     * becomes router.goBack().
     */
    override fun navigate(lambda: Router.() -> Unit) = lambda(router)

    override fun onGuidedActionClicked(action: GuidedAction) = presenter.onActionClicked(action.id)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that presenter and router are set before the
        // base class starts its own setup.
        getActivityComponent()
            .createLogoutConfirmationComponent(LogoutConfirmationModule())
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun showSuccess(message: String) {
        Toasty.success(requireActivity(), message).show()
    }
}
