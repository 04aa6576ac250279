/*
 * Exercises the pin-code component on top of a profile component, both fed from one ModuleTestKit.
 * The dependencies object passes on the kit's api and preferences and the profile interactors. Its
 * navigator records each container id asked for a pin and opens nothing. Tests answer the pin
 * prompt themselves by pushing a PinValidationResult into the interactor's validation subject,
 * which the profile switch waits on.
 */
package ru.rt.video.app.pincode.di

import android.app.Application
import android.os.Bundle
import java.io.Serializable
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.pincode.api.IPinCodeNavigator
import ru.rt.video.app.pincode.api.data.PinChangeResult
import ru.rt.video.app.pincode.api.data.PinData
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.di.IPinCodeDependencies
import ru.rt.video.app.profile.di.DaggerProfileComponent
import ru.rt.video.app.utils.rx.RxSchedulers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinCodeComponentTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    /**
     * Field initialisers run in order, so kit and then profile exist before the dependencies
     * object below captures them.
     */
    private val profile = DaggerProfileComponent.builder().iProfileDependencies(kit.profileDependencies()).build()
    /**
     * The navigator adds one entry here for each pin request.
     */
    private val requestedPins = mutableListOf<Int>()
    private val component = DaggerPinCodeComponent.builder().iPinCodeDependencies(object : IPinCodeDependencies {
        override fun getRemoteApi() = kit.api
        override fun getPinPrefs() = kit.prefs
        override fun getProfileInteractor() = profile.getProfileInteractor()
        override fun getAgeLimitsInteractor() = profile.getAgeLimitsInteractor()
        override fun getRxSchedulersAbs() = RxSchedulers()
        override fun getResourceResolver() = kit.resourceResolver
        override fun getPinCodeNavigator() = object : IPinCodeNavigator {
            override fun showPinFragmentForResult(pinFragmentData: Bundle, containerId: Int, requestPin: Boolean, pinCallback: Serializable?) {
                requestedPins.add(containerId)
            }

            override fun showPinFragment(pinFragmentData: Bundle, pin: String, containerId: Int) = Unit
        }
    }).build()

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun pinIsValidatedAndChanged() {
        kit.serve(mapOf(
            "POST user/profiles/pin/validate" to """{"valid":true}""",
            "POST user/profiles/pin" to """{"success":true}"""
        ))
        // A pin is stored locally first, so the test can check afterwards that updatePin clears
        // it.
        kit.prefs.pinData.put(PinData("1234"))
        val pinInteractor = component.getPinInteractor()
        // Subscribed before updatePin so the change it emits is captured.
        val changes = pinInteractor.pinChangedSubject.test()

        assertTrue(pinInteractor.validatePin("1234").blockingGet().valid)
        // takeRequest returns recorded requests in order, so this body is from validatePin and the
        // next one is from updatePin.
        assertEquals("""{"pin_code":"1234"}""", kit.server.takeRequest().body.readUtf8())

        pinInteractor.updatePin("4321", "1234").blockingGet()
        assertEquals("""{"new_pin":"4321","old_pin":"1234"}""", kit.server.takeRequest().body.readUtf8())
        changes.assertValue(PinChangeResult(true, "4321"))
        assertNull(kit.prefs.getPinData())
    }

    @Test
    fun switchToAMasterProfileAsksForThePinFirst() {
        kit.serve(mapOf(
            "GET user/age_levels" to """{"items":[{"id":1,"name":"0+","age_value":0},{"id":5,"name":"18+","age_value":18}],"total_items":2}""",
            "GET user/profiles" to """{"total_items":2,"current_profile_id":2,"items":[
                {"id":1,"name":"Взрослый","type":"master","default_age_limit_id":5,"max_age_limit_id":5},
                {"id":2,"name":"Ребёнок","type":"child","default_age_limit_id":1,"max_age_limit_id":1}]}""",
            "POST user/profiles/switch" to """{"success":true}"""
        ))
        val master = profile.getProfileInteractor().getProfiles().blockingGet().items.first { it.id == 1 }
        // Loading profiles makes requests of its own, and this discards one of them. The switch
        // request is later found by its path, not by its position.
        kit.server.takeRequest()

        // Asking to switch to the master profile raises a pin request for container 77 before any
        // switch call is made, as the next assertion shows.
        val switching = component.getPinCodeHelper().switchProfile(77, master, false).test()
        assertEquals(listOf(77), requestedPins)
        // The test supplies the pin by emitting on the validation subject. The switch then sends
        // that pin with the profile id.
        component.getPinInteractor().pinValidationSubject.onNext(PinValidationResult(true, "1234"))

        val result = switching.awaitCount(1).values().single()
        assertTrue(result.success)
        // takeRequest with a timeout returns null when nothing arrives, which ends
        // generateSequence, and first then throws if the switch was never sent.
        val switchRequest = generateSequence { kit.server.takeRequest(1, TimeUnit.SECONDS) }
            .first { it.path == "/user/profiles/switch" }
        assertEquals("""{"id":1,"pin_code":"1234"}""", switchRequest.body.readUtf8())
        assertEquals(1, kit.prefs.getCurrentProfileId())
    }

    @Test
    fun rejectedPinLeavesTheProfile() {
        kit.serve(mapOf(
            "GET user/age_levels" to """{"items":[{"id":1,"name":"0+","age_value":0},{"id":5,"name":"18+","age_value":18}],"total_items":2}""",
            "GET user/profiles" to """{"total_items":2,"current_profile_id":2,"items":[
                {"id":1,"name":"Взрослый","type":"master","default_age_limit_id":5,"max_age_limit_id":5},
                {"id":2,"name":"Ребёнок","type":"child","default_age_limit_id":1,"max_age_limit_id":1}]}"""
        ))
        val master = profile.getProfileInteractor().getProfiles().blockingGet().items.first { it.id == 1 }

        val switching = component.getPinCodeHelper().switchProfile(77, master, false).test()
        // A rejected validation with an empty pin ends the switch unsuccessfully, and no switch
        // endpoint is served. The stored current profile stays 2, the child id from the profiles
        // reply.
        component.getPinInteractor().pinValidationSubject.onNext(PinValidationResult(false, ""))

        assertFalse(switching.awaitCount(1).values().single().success)
        assertEquals(2, kit.prefs.getCurrentProfileId())
    }
}
