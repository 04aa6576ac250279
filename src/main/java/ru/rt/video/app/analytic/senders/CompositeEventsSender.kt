package ru.rt.video.app.analytic.senders

import io.reactivex.Completable

import ru.rt.video.app.analytic.events.AnalyticEvent

/**
 * Указанные [senders] будут отсылать ивенты последовательно.
 * Следующий сендер получит событие только когда отработает предыдущий сендер.
 *
 * Ошибка отдельного сендера игнорируется, и событие передаётся следующему сендеру.
 */
class CompositeEventsSender(
    private val senders: List<AnalyticEventsSender>
) : AnalyticEventsSender {

    /**
     * With an empty senders list, the result completes immediately. Because each error is
     * completed away, the result never fails.
     */
    override fun send(analyticEvent: AnalyticEvent): Completable {
        val completableList = senders.map { it.send(analyticEvent).onErrorComplete() }
        return Completable.concat(completableList)
    }
}
