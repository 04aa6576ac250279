package com.tordaria.zabava.ui.purchase.info.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.accountinfo.AccountInfoModule
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.info.presenter.AccountInfoPresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.toasty.Toasty
import com.tordaria.zabava.utils.getActivityComponent
import ru.rt.video.app.utils.getColorCompat

/**
 * Guided-step screen that lists account details. Clicking a row copies its value to the clipboard.
 */
class AccountInfoFragment : MvpGuidedStepFragment(), IAccountInfoView {

    @Inject
    lateinit var router: Router
    @Inject
    @InjectPresenter
    lateinit var presenter: AccountInfoPresenter
    /**
     * Moxy takes the presenter from here, so it is the Dagger-injected instance. Injection must
     * have run before this is called, or the lateinit read throws.
     */
    @ProvidePresenter
    fun providePresenter(): AccountInfoPresenter = presenter

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_AccountInfo
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist =
            AccountInfoActionsStylist()

    override fun onCreateGuidanceStylist(): GuidanceStylist =
            ActionInfoGuidanceStylist()

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = getString(R.string.personal_account)
        // The description is left empty, so the guidance shows only the title, the breadcrumb and
        // the icon.
        val description = ""
        val breadcrumb = getString(R.string.payments)
        val icon = requireContext().getDrawable(R.drawable.payments_icon_in_circle)
        return GuidanceStylist.Guidance(title, description, breadcrumb, icon)
    }

    /**
     * Progress is forwarded to the host activity. If the activity does not implement
     * MvpProgressView, nothing happens.
     */
    override fun showProgress() {
        (requireActivity() as? MvpProgressView)?.showProgress()
    }

    override fun hideProgress() {
        (requireActivity() as? MvpProgressView)?.hideProgress()
    }

    override fun showErrorScreen() {
        router.showError()
    }

    /**
     * Copies the row's description, using its title as the clip label. The toast repeats the
     * copied value.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(action.title, action.description)
        clipboard.primaryClip = clip
        Toasty.toast(requireContext(), getString(R.string.value_was_copied, action.description), 0).show()
    }

    /**
     * Each portion becomes one row, in list order. An empty list leaves the screen with no rows.
     */
    override fun showAccountInfo(accountInfo: List<AccountInfoPortion>) {
        val actions = accountInfo.map { portion ->
            GuidedAction.Builder(requireContext())
                    .title(portion.title)
                    .description(portion.info)
                    .build()
        }
        setActions(actions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that presenter is set before the base class
        // asks for it through providePresenter.
        val activityComponent: ActivityComponent = getActivityComponent()
        activityComponent
                .createAccountInfoComponent(AccountInfoModule())
                .inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super<MvpGuidedStepFragment>.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<MvpGuidedStepFragment>.onViewCreated(view, savedInstanceState)

        (guidedActionsStylist as AccountInfoActionsStylist).apply {
            setHeaderTitle(getString(R.string.accoint_info_actions_title))
        }

        view.setBackgroundColor(requireContext().getColorCompat(R.color.black))
    }
}
