package ru.rt.video.app.reminders

import ru.rt.video.app.reminders.di.RemindersComponent

/** Picks the [RemindersComponent] among the components known to the injection manager. */
class RemindersComponentFilter : Function1<Any, Boolean> {

    override fun invoke(component: Any): Boolean {
        return component is RemindersComponent
    }

    override fun toString(): String {
        return RemindersComponent::class.java.simpleName
    }
}
