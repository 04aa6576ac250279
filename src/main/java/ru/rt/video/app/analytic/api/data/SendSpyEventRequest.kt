/*
 * Request body holding analytic events; the vararg constructor accepts zero, one or several
 * events.
 */
package ru.rt.video.app.analytic.api.data

import ru.rt.video.app.analytic.events.AnalyticEvent

data class SendSpyEventRequest(
    val events: List<AnalyticEvent>,
) {
    constructor(vararg events: AnalyticEvent) : this(
        if (events.isEmpty()) listOf()
        else if (events.size == 1) listOf(events[0])
        else events.toList()
    )
}
