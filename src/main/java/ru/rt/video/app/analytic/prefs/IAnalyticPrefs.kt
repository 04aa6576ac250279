package ru.rt.video.app.analytic.prefs

/**
 * Declares no members. SpyAnalyticsInteractor casts it to CorePreferences.
 */
interface IAnalyticPrefs
