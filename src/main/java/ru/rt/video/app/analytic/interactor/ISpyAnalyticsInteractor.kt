package ru.rt.video.app.analytic.interactor

/**
 * Declares no members, so callers cast to SpyAnalyticsInteractor to send events.
 */
interface ISpyAnalyticsInteractor
