package ru.rt.video.app.analytic.di

/**
 * Declares no members. AnalyticsComponent extends it.
 */
interface IAnalyticsProvider
