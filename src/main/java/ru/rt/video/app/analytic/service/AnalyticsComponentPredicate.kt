/*
 * Predicate that accepts only AnalyticsComponent instances; its toString returns that interface's
 * simple class name, so the predicate prints as a readable label.
 */
package ru.rt.video.app.analytic.service

import ru.rt.video.app.analytic.di.AnalyticsComponent

internal class AnalyticsComponentPredicate : (Any) -> Boolean {

    override fun invoke(component: Any): Boolean {
        return component is AnalyticsComponent
    }

    override fun toString(): String {
        return AnalyticsComponent::class.java.simpleName
    }
}
