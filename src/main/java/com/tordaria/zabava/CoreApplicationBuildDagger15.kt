/*
 * Creates a DaggerRemindersComponent from a fresh RemindersModule and the IRemindersDependencies
 * object that findComponent returns for CoreApplicationBuildDagger15Finder1. It throws
 * NullPointerException when none is returned, and each call builds a new component.
 */
package com.tordaria.zabava

import dagger.internal.Preconditions
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.reminders.api.di.IRemindersDependencies
import ru.rt.video.app.reminders.di.DaggerRemindersComponent
import ru.rt.video.app.reminders.di.RemindersModule

public class CoreApplicationBuildDagger15 : IHasComponent {
    override fun getComponent(): Any {
        val dependencies = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDagger15Finder1()) as IRemindersDependencies? ?: throw NullPointerException()
        val module = RemindersModule()
        Preconditions.checkBuilderRequirement(dependencies, IRemindersDependencies::class.java)
        return DaggerRemindersComponent(
                module,
                dependencies)
    }

    override fun getComponentKey(): String {
        // Yields "class com.tordaria.zabava.CoreApplicationBuildDagger15", which is the
        // Class.toString form of the runtime class.
        return javaClass.toString()
    }
}
