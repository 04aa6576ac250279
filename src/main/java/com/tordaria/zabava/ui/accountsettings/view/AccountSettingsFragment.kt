/*
 * Shows the account settings screen as a leanback details page whose single card row is backed by
 * accountSettingsAdapter. Clicks on the cards go through a click filter that starts the phone,
 * email or password change flows. onCreate injects the dependencies. onViewCreated then builds the
 * row and the filter, binds the presenter with setView and only after that calls loadInfo. The
 * phone and email cards can open a guided warning with several choices, and the chosen id comes
 * back through onActionClicked to the presenter. onDestroyView clears the presenter's disposables.
 */
package com.tordaria.zabava.ui.accountsettings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.TitleViewWithSubtitleAdapter

import com.tordaria.zabava.ui.accountsettings.AccountSettingsAction
import com.tordaria.zabava.ui.accountsettings.AccountSettingsActionPresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.accountsettings.presenter.AccountSettingsPresenter
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.GuidedStepAction
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import ru.devcm.livetv.R
import ru.rt.video.app.toasty.Toasty
import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.utils.getActivityComponent

class AccountSettingsFragment : DetailsSupportFragment(), IAccountSettingsView, GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback {
    @Inject
    lateinit var presenter: AccountSettingsPresenter
    @Inject
    lateinit var itemClickListener: ItemViewClickedListener
    @Inject
    lateinit var accountSettingsActionPresenter: AccountSettingsActionPresenter
    @Inject
    lateinit var router: Router

    /**
     * Adapter for the cards of the single row. It is only created in onViewCreated, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var accountSettingsAdapter: ArrayObjectAdapter

    companion object {
        fun newInstance(): AccountSettingsFragment {
            return AccountSettingsFragment()
        }
    }

    /**
     * Показ диалога предупреждения действия о смене почты и телефона
     */
    fun showWarning(params: GuidedStepMultipleActionsFragment.WarningParams) {
        // Making this fragment the target fragment lets the guided step report the chosen action
        // back through MultipleActionsScreenCallback.onActionClicked.
        GuidedStepMultipleActionsFragment
                .newInstance(params)
                .apply { setTargetFragment(this@AccountSettingsFragment, 0) }
                .let { GuidedStepSupportFragment.add(requireFragmentManager(), it) }
    }

    /**
     * Показ сообщений
     */
    override fun showToast(message: String) {
        Toasty.normal(requireContext(), message).show()
    }

    /**
     * Runs the lambda with the injected router as its receiver, so presenter code can call router
     * methods without holding the router itself.
     */
    override fun navigate(lambda: Router.() -> Unit) {
        lambda(router)
    }

    /**
     * Uses a title layout that has a subtitle, which updateSubtitle later reaches through
     * TitleViewWithSubtitleAdapter.
     */
    override fun onInflateTitleView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.browse_title_with_subtitle, container, false)
    }

    /**
     * The ids arriving here are those given to GuidedStepAction in the click filter: 10 and 11 for
     * phone, 20 and 21 for email.
     */
    override fun onActionClicked(id: Long) {
        presenter.onActionSelected(id)
    }

    /**
     * Обновить subtitle (телефон/почта, под title)
     */
    override fun updateSubtitle(phone: String, email: String) {
        // Example: phone "123" and email "a@b" give "123 / a@b". Only an email gives "a@b", and
        // both empty give an empty subtitle.
        val subtitle =
                if (phone.isNotEmpty() && email.isNotEmpty()) {
                    "$phone / $email"
                } else if (phone.isNotEmpty()) {
                    phone
                } else if (email.isNotEmpty()) {
                    email
                } else {
                    ""
                }

        // If the title adapter is null or of another type, the subtitle is simply not set.
        val abTitleAdapter = titleViewAdapter as? TitleViewWithSubtitleAdapter
        abTitleAdapter?.setSubtitle(subtitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dependencies come from the activity component
        getActivityComponent().inject(this)
    }

    override fun onDestroyView() {
        // Clearing before super drops the presenter's pending subscriptions while the view goes
        // away, so their results do not arrive at a view that is being torn down.
        presenter.disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(R.string.account_settings)

        accountSettingsAdapter = ArrayObjectAdapter(accountSettingsActionPresenter)

        // The filter returns true when it handled an AccountSettingsAction and false for any other
        // item.
        itemClickListener.clickFilter = {
            when (it) {
                is AccountSettingsAction -> {
                    when (it) {
                        AccountSettingsAction.CHANGE_PHONE -> {
                            // The remove-phone choice is added only when the account has an email.
                            val actions = mutableListOf(
                                    GuidedStepAction(10L, R.string.account_settings_change_phone)
                            )
                            if (presenter.accountEmail.isNotEmpty()) {
                                actions.add(GuidedStepAction(11L, R.string.account_settings_remove_phone))
                            }
                            // With only the change choice there is nothing to pick, so the change
                            // flow starts at once with the current phone. With two choices, a
                            // warning lists both.
                            if (actions.size == 1) {
                                presenter.getView().navigate { showAccountSettingsChangeActivity(StepInfo.ChangePhoneStepOne(presenter.phone)) }
                            } else {
                                (presenter.getView() as AccountSettingsFragment).showWarning(GuidedStepMultipleActionsFragment.WarningParams(
                                        title = presenter.resourceResolver.getString(R.string.account_settings_change_phone),
                                        breadcrumb = presenter.resourceResolver.getString(R.string.account_settings),
                                        iconResId = R.drawable.account_settings_phone,
                                        guidedStepActions = actions
                                ))
                            }
                        }

                        AccountSettingsAction.CHANGE_EMAIL -> {
                            val actions = mutableListOf(
                                    GuidedStepAction(20L, R.string.account_settings_change_email)
                            )
                            // Mirrors the phone case: remove-email is offered only when a phone is
                            // set. Otherwise the flow goes straight to changing the email by
                            // password.
                            if (presenter.phone.isNotEmpty()) {
                                actions.add(GuidedStepAction(21L, R.string.account_settings_remove_email))
                            }
                            if (actions.size == 1) {
                                presenter.getView().navigate { showAccountSettingsChangeActivity(StepInfo.ChangeEmailByPassword(presenter.accountEmail)) }
                            } else {
                                (presenter.getView() as AccountSettingsFragment).showWarning(GuidedStepMultipleActionsFragment.WarningParams(
                                        title = presenter.resourceResolver.getString(R.string.account_settings_change_email),
                                        breadcrumb = presenter.resourceResolver.getString(R.string.account_settings),
                                        iconResId = R.drawable.account_settings_email,
                                        guidedStepActions = actions
                                ))
                            }
                        }

                        // Password change and both attach flows start directly, with no warning.
                        // Attaching a phone passes the current email, and attaching an email
                        // passes the current phone.
                        AccountSettingsAction.CHANGE_PASSWORD ->
                            presenter.getView().navigate { showAccountSettingsChangeActivity(StepInfo.ChangePasswordStepOne(presenter.accountEmail)) }

                        AccountSettingsAction.ATTACH_PHONE ->
                            presenter.getView().navigate { showAccountSettingsChangeActivity(StepInfo.AttachPhoneStepOne(presenter.accountEmail)) }

                        AccountSettingsAction.ATTACH_EMAIL ->
                            presenter.getView().navigate { showAccountSettingsChangeActivity(StepInfo.AttachEmailStepOne(presenter.phone)) }
                    }
                    true
                }
                else -> false
            }
        }
        setOnItemViewClickedListener(itemClickListener)

        // All cards sit in one ListRow that has no header item.
        val rowsAdapter = ArrayObjectAdapter(CustomListRowPresenter(1, false))
        val cardRow = ListRow(null, accountSettingsAdapter)
        rowsAdapter.add(rowsAdapter.size(), cardRow)
        adapter = rowsAdapter

        // setView comes before loadInfo so the presenter already has this view to report to while
        // loading.
        presenter.setView(this)
        presenter.loadInfo()
    }

}
