/*
 * Keeps the not-sent spy events as one list in SharedPreferences under a single key.
 */
package ru.rt.video.app.analytic.repository

import android.content.SharedPreferences

import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.utils.prefs.ObjectPreference

class AnalyticsRepository(preferences: SharedPreferences) : IAnalyticsRepository {
    private val notSentEvents = ObjectPreference<ArrayList<AnalyticEvent>>(
        preferences,
        "not_sent_spy_events"
    )

    override fun getNotSentEvents(): ArrayList<AnalyticEvent> {
        // Returns an empty list when nothing is stored; callers change the result and save it
        // back.
        return notSentEvents.getOrDefault(ArrayList())
    }

    override fun saveNotSentEvents(events: ArrayList<AnalyticEvent>) {
        notSentEvents.put(events)
    }

}
