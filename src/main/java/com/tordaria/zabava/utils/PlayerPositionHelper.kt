/*
 * Tracks the playback position to hand to the player by reacting to a stream of events. Rewind
 * events set isRewinding and a position, and only RewindCompleted clears it. RestoreMediaPosition
 * and PlayFromStart only raise pending flags. The next LoadedNewMediaData outside a rewind reads
 * those flags and then clears them, so the flags must arrive before the media data they should
 * affect.
 */
package com.tordaria.zabava.utils

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaPosition
import timber.log.Timber

class PlayerPositionHelper {

    sealed class Event {
        class SavePlayerPosition(val position: Int) : Event()
        class LoadedNewMediaData(val currentChannel: Channel, val epg: Epg, val mediaPosition: MediaPosition?) : Event()
        class RewindForwardPaused : Event()
        class RewindBackwardPaused(val previousEpg: Epg) : Event()
        class RewindCompleted(val position: Int) : Event()
        class RewindRestored : Event()
        class RestoreMediaPosition : Event()
        class PlayFromStart : Event()
    }

    var playerPosition: Int = 0
    var isRewinding: Boolean = false
    var restorePending: Boolean = false
    var playFromStartPending: Boolean = false

    fun handleEvent(event: Event) {
        Timber.d(event.javaClass.simpleName)
        when (event) {
            is Event.SavePlayerPosition -> playerPosition = event.position
            is Event.RewindForwardPaused -> {
                isRewinding = true
                playerPosition = 0
            }
            is Event.RewindBackwardPaused -> {
                isRewinding = true
                // Places the position 10000 before the end of the previous EPG, so a duration of
                // 3600000 gives 3590000.
                playerPosition = event.previousEpg.duration.toInt() - 10000
            }
            is Event.RewindRestored -> {
                isRewinding = true
            }
            is Event.RewindCompleted -> {
                isRewinding = false
                playerPosition = event.position
            }
            is Event.LoadedNewMediaData -> {
                val channel = event.currentChannel
                val currentEpg = event.epg
                val position = event.mediaPosition
                val positionEpg = position?.epg
                // During a rewind, new media data changes neither the position nor the pending
                // flags.
                if (!isRewinding) {
                    // The cases are checked in order. On a DVR channel, play-from-start wins and
                    // gives 0. Next, a current EPG with no restore pending gives -1. Next comes an
                    // unviewed saved position on the same EPG id, and anything else gives 0.
                    // Non-DVR channels always get -1. Example: restore pending, saved 120000 on
                    // unviewed EPG 42, current EPG 42 gives 120000.
                    playerPosition = when {
                        channel.isOttDvr -> {
                            when {
                                playFromStartPending -> 0
                                currentEpg.isCurrentEpg && !restorePending -> -1
                                position != null && !position.data.isViewed
                                        && positionEpg != null && positionEpg.id == currentEpg.id -> {
                                    position.data.timepointInMillisec.toInt()
                                }
                                else -> 0
                            }
                        }
                        else -> {
                            -1
                        }
                    }
                    playFromStartPending = false
                    restorePending = false
                }
            }
            is Event.RestoreMediaPosition -> {
                restorePending = true
            }
            is Event.PlayFromStart -> {
                playFromStartPending = true
            }
        }
    }
}
