package ru.rt.video.app.analytic.repository

import ru.rt.video.app.analytic.events.AnalyticEvent

/**
 * Keeps the analytics events that could not be sent yet.
 */
interface IAnalyticsRepository {
    fun getNotSentEvents(): ArrayList<AnalyticEvent>
    fun saveNotSentEvents(events: ArrayList<AnalyticEvent>)
}
