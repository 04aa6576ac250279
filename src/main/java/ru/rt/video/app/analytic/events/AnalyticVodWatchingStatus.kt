/*
 * Lists VoD playback states. The toString method returns the Russian title for string use.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticVodWatchingStatus(val title: String) {
    WATCHING("Просмотр"),
    PAUSE("Пауза"),
    REWIND("Перемотка");

    override fun toString(): String {
        return title
    }
}
