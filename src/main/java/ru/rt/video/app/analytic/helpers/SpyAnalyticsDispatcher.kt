package ru.rt.video.app.analytic.helpers

import android.content.Context

/**
 * Этот класс отвечает за отправку аналитики для шпиона
 */
class SpyAnalyticsDispatcher(private val context: Context) : ISpyAnalyticsDispatcher {

}
