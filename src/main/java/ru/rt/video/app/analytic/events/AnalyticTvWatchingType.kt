/*
 * Lists TV viewing modes. The toString method returns the Russian title, so string use yields that
 * title.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticTvWatchingType(val title: String) {
    ARCHIVE("Архив"),
    LIVE("Эфир"),
    DEMO("Эфир (демо)"),
    OFFLINE("Записанное");

    override fun toString(): String {
        return title
    }
}
