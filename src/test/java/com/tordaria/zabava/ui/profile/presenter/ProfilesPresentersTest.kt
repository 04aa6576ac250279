/*
 * Runs the profile presenters against the real profile component, whose interactors call a local
 * server that returns canned profile, age-level and switch replies. Presenters report to recording
 * views, and one shared calls list keeps the order of everything the presenters asked of their
 * screens. Tests compare that list and the request bodies the server got. Each presenter is kept
 * in presenters so tearDown can destroy it before the server shuts down.
 */
package com.tordaria.zabava.ui.profile.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.EditProfileView
import com.tordaria.zabava.ui.profile.view.NewProfileView
import com.tordaria.zabava.ui.profile.view.ProfileActionsView
import com.tordaria.zabava.ui.profile.view.ProfilesListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RouterTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.pincode.utils.PinCodeHelper
import ru.rt.video.app.profile.di.DaggerProfileComponent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfilesPresentersTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val schedulers = trampolineSchedulers
    /**
     * Built from the kit's dependencies, so the interactors taken from it send real requests to
     * the kit's server.
     */
    private val component = DaggerProfileComponent.builder().iProfileDependencies(kit.profileDependencies()).build()
    private val profiles = component.getProfileInteractor()
    private val ageLimits = component.getAgeLimitsInteractor()
    private val errors = ErrorMessageResolver(kit.resourceResolver, kit.prefs)
    /**
     * Destroyed in tearDown so no presenter outlives its test.
     */
    private val presenters = mutableListOf<BaseMvpPresenter<*>>()

    /** Records what the presenters ask of the profile screens. */
    private class Views : ProfilesListView, NewProfileView, ProfileActionsView {
        val calls = mutableListOf<String>()
        override fun showError(error: String) { calls += "error:$error" }
        override fun onProfilesLoaded(profiles: List<Profile>, position: Int, ageLevels: AgeLevelList) { calls += "loaded:${profiles.map { it.id }}@$position" }
        override fun updateProfiles(profile: Profile) { calls += "card:${profile.id}/${profile.name}" }
        override fun removeProfileCard(profile: Profile) { calls += "removed:${profile.id}" }
        override fun openProfileScreen(profile: Profile) {}
        override fun showErrorFragment() { calls += "errorScreen" }
        override fun onProfileNameUpdated(patch: ProfilePatch) {}
        override fun updateProgressState(visible: Boolean) {}
        override fun showAllActions() {}
        override fun showEditProfile() {}
        // While this is null, navigate only records the call; the switch test sets a real router
        // so the navigation lambda actually runs.
        var router: Router? = null
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate"; router?.lambda() }
    }

    /**
     * Takes the same calls list as Views, so edits and list updates land in one ordered record.
     */
    private class EditViews(val calls: MutableList<String>) : EditProfileView {
        override fun showError(error: String?) { calls += "error:$error" }
        override fun onProfileUpdated(patch: ProfilePatch) { calls += "updated:${patch.name}" }
        override fun setEroticAllowed(isEroticAllowed: Boolean) {}
        override fun onPinCodeChanged() {}
        override fun setPinRequired(pinRequired: Boolean) {}
        override fun showEditPin() {}
        override fun showAgeLimitAction() {}
        override fun setProfileName(profileName: String) {}
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
    }

    private val views = Views()

    /**
     * Replies are keyed by method and path. The profiles list names 1 as current, and creating a
     * profile returns id 4, which GET user/profiles/4 then fetches.
     */
    private fun serve() = kit.serve(mapOf(
            "GET user/age_levels" to """{"items":[{"id":1,"name":"0+","age_value":0},{"id":5,"name":"18+","age_value":18}],"total_items":2}""",
            "GET user/profiles" to """{"total_items":3,"current_profile_id":1,"items":[
                {"id":3,"name":"Гость","type":"default","default_age_limit_id":1,"max_age_limit_id":1},
                {"id":1,"name":"Взрослый","type":"master","default_age_limit_id":5,"max_age_limit_id":5},
                {"id":2,"name":"Ребёнок","type":"child","default_age_limit_id":1,"max_age_limit_id":1}]}""",
            "POST user/profiles" to """{"id":4}""",
            "GET user/profiles/4" to """{"id":4,"name":"Бабушка","type":"default","default_age_limit_id":5,"max_age_limit_id":5}""",
            "PATCH user/profiles/1" to """{"success":true}""",
            "POST user/profiles/switch" to """{"success":true}"""
        ))

    private fun listShown() {
        serve()
        presenters += ProfilesListPresenter(ageLimits, profiles, schedulers, noOp(), errors).apply { attachView(views) }
        // Worked trace: the server lists ids 3, 1, 2; the view gets -1 then 1, 2, 3, and position
        // 1 is the index of current profile 1. removeAt(0) drops this call so each test checks
        // only its own calls.
        assertEquals("loaded:[-1, 1, 2, 3]@1", views.calls.removeAt(0))
    }

    @After
    fun tearDown() {
        presenters.forEach { it.onDestroy() }
        kit.server.shutdown()
    }

    @Test
    fun aNewProfileGetsItsCardAndOpensItsEditScreen() {
        listShown()
        presenters += NewProfilePresenter(profiles, ageLimits, schedulers, kit.resourceResolver, errors).apply {
            attachView(views)
            createNewProfile("Бабушка")
        }

        // The card for the new profile 4 is reported first, then two navigations follow.
        assertEquals(listOf("card:4/Бабушка", "navigate", "navigate"), views.calls)
        val requests = List(kit.server.requestCount) { kit.server.takeRequest() }
        // The create request carries only the typed name.
        assertEquals("""{"name":"Бабушка"}""", requests.first { it.method == "POST" }.body.readUtf8())
    }

    @Test
    fun editingTheCurrentProfilesAgeLimitSavesItAndRestartsTheApp() {
        listShown()
        val master = profiles.getProfiles().blockingGet().items.first { it.id == 1 }
        val initial = master.patch
        val edit = EditProfilePresenter(profiles, schedulers, noOp()).apply { attachView(EditViews(views.calls)) }
        presenters += edit

        // Both age limits drop from id 5 to id 1, the 0+ level.
        edit.saveProfile(master, master.patch.apply { maxAgeLimitId = 1; defaultAgeLimitId = 1 })
        // The third recorded call, navigate, comes from this check on the current profile 1, whose
        // limits changed.
        edit.restartAppIfNeed(initial, master)

        assertEquals(listOf("card:1/Взрослый", "updated:Взрослый", "navigate"), views.calls)
        val patch = List(kit.server.requestCount) { kit.server.takeRequest() }.first { it.method == "PATCH" }
        // The PATCH body carries the whole patch, name and erotic flag included, not only the
        // changed limits.
        assertEquals("""{"name":"Взрослый","is_erotic_allowed":false,"default_age_limit_id":1,"max_age_limit_id":1}""",
            patch.body.readUtf8())
    }

    @Test
    fun switchingFromTheMasterToAYoungerProfileNeedsNoPinAndOpensTheMainScreen() {
        serve()
        // A real activity lets RouterTestKit's router start activities, which Robolectric then
        // records.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        views.router = RouterTestKit(kit, activity).router
        // Profile 3 is a default profile with age limit 1, below the master's 5.
        val guest = profiles.getProfiles().blockingGet().items.first { it.id == 3 }
        val pinHelper = PinCodeHelper(profiles, noOp(), ageLimits, schedulers, noOp(), kit.resourceResolver, kit.prefs)
        presenters += ProfileActionsPresenter(schedulers, errors, pinHelper, kit.resourceResolver).apply {
            attachView(views)
            switchProfile(guest)
        }

        assertEquals(listOf("navigate"), views.calls)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(3, kit.prefs.getCurrentProfileId())
        val switch = List(kit.server.requestCount) { kit.server.takeRequest() }.first { it.path == "/user/profiles/switch" }
        // The switch request carries an empty PIN because no PIN was asked for; profile 3 is also
        // stored as current in the prefs.
        assertEquals("""{"id":3,"pin_code":""}""", switch.body.readUtf8())
    }
}
