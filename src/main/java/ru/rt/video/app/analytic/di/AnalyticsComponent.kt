/*
 * Declares the analytics component, which adds nothing beyond IAnalyticsProvider's getters.
 */
package ru.rt.video.app.analytic.di

interface AnalyticsComponent : IAnalyticsProvider
