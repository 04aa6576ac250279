/*
 * Checks that deleting a profile goes through only on a validated PIN, and that the PIN the user
 * entered reaches the profile interactor. The presenter gets interface stubs built as dynamic
 * proxies, so each test sees exactly the calls it expects.
 */
package com.tordaria.zabava.ui.profile.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.ResourceResolver
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileType
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.profile.api.interactors.IProfileInteractor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeleteProfileStepTest {

    /**
     * Each call on the proxy goes to answer with its method name and arguments. A null answer
     * throws UnsupportedOperationException naming the method, so a stub given { _, _ -> null }
     * throws on any call at all.
     */
    private inline fun <reified T> stub(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args) ?: throw UnsupportedOperationException(method.name)
        } as T

    private val schedulers = trampolineSchedulers

    private val profile = Profile(7, "Гость", false, 1, 1, false, null, ProfileType.DEFAULT, null, null)

    private fun step(deletedWith: MutableList<String>): DeleteProfileStep {
        val context = RuntimeEnvironment.getApplication()
        val interactor = stub<IProfileInteractor> { name, args ->
            if (name == "deleteProfile") {
                // The second argument of deleteProfile is recorded as the PIN the profile was
                // deleted with.
                deletedWith += args!![1] as String
                Single.just(ServerResponse(true))
            } else null
        }
        val presenter = DeleteProfilePresenter(
            interactor, schedulers, stub<IPinCodeHelper> { _, _ -> null },
            ErrorMessageResolver(ResourceResolver(context), stub<INetworkPrefs> { _, _ -> null })
        )
        return DeleteProfileStep(presenter, profile)
    }

    @Test
    fun profileIsDeletedWithTheValidatedPin() {
        val deletedWith = mutableListOf<String>()

        val deleted = step(deletedWith).apply(PinValidationResult(true, "4321")).blockingGet()

        assertEquals(true, deleted)
        // Trace: PinValidationResult(true, "4321") yields true and exactly one deleteProfile call
        // carrying 4321.
        assertEquals(listOf("4321"), deletedWith)
    }

    @Test
    fun rejectedPinDeletesNothing() {
        val deletedWith = mutableListOf<String>()

        val deleted = step(deletedWith).apply(PinValidationResult(false, "")).blockingGet()

        assertEquals(false, deleted)
        // A failed validation ends with false and no deleteProfile call.
        assertEquals(emptyList<String>(), deletedWith)
    }
}
