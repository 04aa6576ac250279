package ru.rt.video.app.billing.di

import javax.inject.Scope

/**
 * One instance per feature component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerFeature
