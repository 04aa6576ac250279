/*
 * Checks AccountSettingsPresenter against a ProfileComponent built on ModuleTestKit. loadInfo
 * fills the fragment's adapter from account settings that have a phone and no email. After the
 * email is changed through the same ProfileSettingsInteractor the presenter holds, the action list
 * and the presenter's fields change without loadInfo being called again. The second kit.serve
 * replaces the routes, so that the next read of the account settings returns the new email.
 */
package com.tordaria.zabava.ui.accountsettings.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import androidx.leanback.widget.ArrayObjectAdapter
import com.tordaria.zabava.ui.accountsettings.AccountSettingsAction
import com.tordaria.zabava.ui.accountsettings.view.AccountSettingsFragment
import com.tordaria.zabava.utils.ErrorMessageResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.profile.di.DaggerProfileComponent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSettingsPresenterTest {

    private val schedulers = trampolineSchedulers

    @Test
    fun settingsOfferThePhonesActionsAndTakeTheNewEmailOnceItIsChanged() {
        // AppParams is global and is set before the component is built.
        AppParams.setBuildInfo("1.0", "android_tv", "android")
        val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
        kit.serve(mapOf(
            "GET user/profiles" to """{"total_items":1,"current_profile_id":1,"items":[{"id":1,"name":"Мастер"}]}""",
            "GET user/account_settings" to """{"phone":"79123456789","available_actions":[]}""",
            "POST user/email" to """{}"""
        ))
        val component = DaggerProfileComponent.builder().iProfileDependencies(kit.profileDependencies()).build()
        val settingsInteractor = component.getProfileSettingsInteractor()
        val presenter = AccountSettingsPresenter(component.getProfileInteractor(), settingsInteractor, schedulers,
            kit.resourceResolver, ErrorMessageResolver(kit.resourceResolver, kit.prefs))
        // The fragment is never attached to an activity, so its adapter is set by hand; the
        // presenter writes its actions into it.
        val fragment = AccountSettingsFragment().apply { accountSettingsAdapter = ArrayObjectAdapter() }
        presenter.setView(fragment)

        presenter.loadInfo()

        // With a phone and no email the offered actions are change phone, then attach email.
        assertEquals(listOf(AccountSettingsAction.CHANGE_PHONE, AccountSettingsAction.ATTACH_EMAIL),
            fragment.accountSettingsAdapter.unmodifiableList<AccountSettingsAction>())
        assertEquals("79123456789", presenter.phone)

        kit.serve(mapOf(
            "GET user/account_settings" to """{"phone":"79123456789","email":"new@example.com","available_actions":[]}""",
            "POST user/email" to """{}"""
        ))
        // blockingGet waits for the update and, on trampoline schedulers, for whatever it sets off
        // in the presenter.
        settingsInteractor.updateEmail("1234", "new@example.com", "secret").blockingGet()

        // Attach email has become change email, since the account now has one.
        assertEquals(listOf(AccountSettingsAction.CHANGE_PHONE, AccountSettingsAction.CHANGE_EMAIL),
            fragment.accountSettingsAdapter.unmodifiableList<AccountSettingsAction>())
        assertEquals("new@example.com", presenter.accountEmail)
        assertEquals("79123456789", presenter.phone)
    }
}
