/*
 * A predicate that matches any object implementing IRemindersProvider, and whose toString labels
 * it with that interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.reminders.api.di.IRemindersProvider

class CoreApplicationBuildDagger16Finder2 : Function1<Any, Boolean> {
    override fun invoke(component: Any): Boolean = component is IRemindersProvider

    override fun toString(): String = IRemindersProvider::class.java.simpleName
}
