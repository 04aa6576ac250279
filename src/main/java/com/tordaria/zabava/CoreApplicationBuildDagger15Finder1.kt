/*
 * A predicate that matches any object implementing IRemindersDependencies, and whose toString
 * labels it with that interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.reminders.api.di.IRemindersDependencies

class CoreApplicationBuildDagger15Finder1 : Function1<Any, Boolean> {
    override fun invoke(component: Any): Boolean = component is IRemindersDependencies

    override fun toString(): String = IRemindersDependencies::class.java.simpleName
}
