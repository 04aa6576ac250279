/*
 * Checks InjectionManager: a component is built once per key from an IHasComponent and found again
 * by type or predicate, while a type nothing registered raises ComponentNotFoundException. The
 * last test uses the shared CompatInjectionManager with lifecycle callbacks registered on the
 * application. There an activity recreated under the same key keeps its component, while one
 * finished and destroyed loses it and gets a new one.
 */
package me.dalvilia.injectionmanager

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import me.dalvilia.injectionmanager.exeptions.ComponentNotFoundException
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import me.dalvilia.injectionmanager.support.CompatLifecycleListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InjectionManagerTest {

    interface INetworkProvider
    interface IUtilsProvider
    class NetworkComponent : INetworkProvider
    class ScreenComponent

    /**
     * getComponent returns a new ScreenComponent on every call, so assertSame on two lookups
     * proves the manager kept the first one.
     */
    class ScreenActivity : AppCompatActivity(), IHasComponent {
        override fun onCreate(savedInstanceState: Bundle?) {
            // AppCompatActivity needs an AppCompat theme before super.onCreate.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }

        override fun getComponent(): Any = ScreenComponent()
        override fun getComponentKey(): String = "screen"
    }

    /**
     * build runs only when the manager asks for the component, which lets tests count how often
     * that happens.
     */
    private fun registration(key: String, build: () -> Any) = object : IHasComponent {
        override fun getComponent(): Any = build()
        override fun getComponentKey(): String = key
    }

    @Test
    fun registeredComponentsAreFoundByTypeAndBuiltOnce() {
        val manager = InjectionManager(CompatLifecycleListener())
        var builds = 0
        val network = manager.getComponent(registration("network") { builds++; NetworkComponent() })

        // A second registration under the same key returns the cached object and its builder never
        // runs, so builds stays 1.
        assertSame(network, manager.getComponent(registration("network") { builds++; NetworkComponent() }))
        assertEquals(1, builds)
        assertSame(network, manager.findComponent<INetworkProvider>())
        assertSame(network, manager.findComponent { it is INetworkProvider })
    }

    @Test
    fun lookingUpATypeNothingRegisteredFails() {
        val manager = InjectionManager(CompatLifecycleListener())
        manager.getComponent(registration("network") { NetworkComponent() })
        try {
            manager.findComponent<IUtilsProvider>()
            // fail throws AssertionError, which the catch below does not take, so a found
            // component fails the test.
            fail("found a component nothing registered")
        } catch (e: ComponentNotFoundException) {
            assertTrue(e.message, e.message!!.startsWith("Component of the "))
        }
    }

    @Test
    fun aFinishingActivityLosesItsComponentAndARecreatedOneKeepsIt() {
        val manager = CompatInjectionManager.injectionManager
        val app = RuntimeEnvironment.getApplication()
        (manager.controller.lifecycleListener as CompatLifecycleListener).registerLifecycleCallbacks(app, manager.controller)
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup()
        val component = manager.getComponent(activity.get())

        // Recreation makes a new activity instance with the same "screen" key, whose component is
        // still the cached one.
        activity.recreate()
        assertSame(component, manager.getComponent(activity.get()))

        // finish() comes before destroy so the activity is finishing when destroyed, the case the
        // test expects to drop its component.
        activity.get().finish()
        activity.pause().stop().destroy()
        assertNotSame(component, manager.getComponent(activity.get()))
    }
}
