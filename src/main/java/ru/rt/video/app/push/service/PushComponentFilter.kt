package ru.rt.video.app.push.service

import ru.rt.video.app.push.di.PushComponent

/** Picks the [PushComponent] among the components known to the injection manager. */
class PushComponentFilter : Function1<Any, Boolean> {

    /**
     * Matches by type, so any implementation of PushComponent is accepted.
     */
    override fun invoke(component: Any): Boolean {
        return component is PushComponent
    }

    /**
     * Gives the simple name, e.g. "PushComponent", when the filter is printed.
     */
    override fun toString(): String {
        return PushComponent::class.java.simpleName
    }
}
