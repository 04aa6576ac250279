/*
 * Turns repeated rewind and fast-forward presses into one delayed seek. seekStep picks a step size
 * that grows while presses in the same direction come within SEEK_STEP_TIME, and seekBy adds it to
 * pendingPosition (or the current position) and re-posts applySeekRunnable, so only the final
 * target is applied VALUE_APPLY_DELAY after the last press. Passing the range edge may pause
 * seeking until restoreSeek or startSeek is called. The callback is held weakly, and each entry
 * point returns early once it is gone.
 */
package com.tordaria.zabava.ui.common.glue

import android.os.Handler
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * The no-argument Handler constructor binds to the creating thread's Looper, so this handler must
 * be created on a thread that has one, and applySeekRunnable runs on that thread.
 */
class SeekHandler(val callbackRef: WeakReference<Callback>) : Handler() {

    private var seekPaused: Boolean = false
    private var direction: Direction = Direction.FAST_FORWARD
    private var stepIndex: Int = 0
    private var lastSeekTime: Long = 0
    /**
     * Target in milliseconds that is not yet applied; applySeekRunnable sets it back to -1 after
     * each run.
     */
    var pendingPosition: Int = -1
    /**
     * Set when a seek pauses at the end of the range; the screen that loads the next programme
     * clears it and resumes with startSeek in seekDirection.
     */
    var needRestoreSeek: Boolean = false
    /**
     * Where startSeek resumes from; -1 means from the current position.
     */
    var restoredPosition: Int = -1
    val seekDirection: Direction
        get() = direction

    /**
     * Ends a pause, so seekStep works again.
     */
    fun restoreSeek() {
        seekPaused = false
    }

    /**
     * Resumes a paused seek from restoredPosition with one step in the given direction.
     */
    fun startSeek(direction: Direction) {
        restoreSeek()
        pendingPosition = restoredPosition
        seekStep(direction)
    }

    fun seekStep(direction: Direction) {
        val callback = callbackRef.get() ?: return

        if (seekPaused) {
            Timber.d("Seek call ignored: isSeekPaused == $seekPaused; restore with `seekHandler.restoreSeek()`")
            return
        } else {
            val now = System.currentTimeMillis()
            val timeElapsed = now - lastSeekTime

            // A press in the same direction within SEEK_STEP_TIME climbs one step, capped at the
            // last step; a slower press keeps the current step, and a change of direction drops to
            // the first step. E.g. three fast-forward presses 300 ms apart move by 10 s, 20 s,
            // then 30 s.
            stepIndex = if (this.direction == direction) {
                if (timeElapsed < SEEK_STEP_TIME) {
                    min(stepIndex + 1, SEEK_STEPS.lastIndex)
                } else {
                    stepIndex
                }
            } else {
                0
            }

            lastSeekTime = System.currentTimeMillis()

            val seekBy = SEEK_STEPS[stepIndex]

            when (direction) {
                Direction.REWIND -> seekBy(callback, direction, -seekBy)
                Direction.FAST_FORWARD -> seekBy(callback, direction, seekBy)
            }

            // This is stored only after the comparison above, so the next call compares against
            // this press's direction.
            this.direction = direction
        }
    }

    fun seekBy(callback: Callback, direction: Direction, positionDiff: Int) {
        val currSeekPosition = callback.getCurrentPosition()
        val seekRange = callback.getSeekRange()

        // Presses accumulate on the pending target while it stays in range: from 100000 ms, steps
        // of 10 s and 20 s give 110000 and then 130000 before anything is applied.
        val targetSeekPosition: Int = when {
            isPendingPositionInRange() -> pendingPosition + positionDiff
            else -> currSeekPosition + positionDiff
        }

        when (targetSeekPosition) {
            in seekRange -> {
                pendingPosition = targetSeekPosition

                // Re-posting restarts the delay, so the seek is applied 2 s after the last press
                // only.
                removeCallbacks(applySeekRunnable)
                postDelayed(applySeekRunnable, VALUE_APPLY_DELAY)
            }

            else -> {
                // The target is clamped to the nearest end of the range, e.g. 130000 in 0..120000
                // becomes 120000.
                pendingPosition = targetSeekPosition.coerceIn(seekRange)

                if (callback.shouldPauseSeek(direction)) {
                    seekPaused = true
                    needRestoreSeek = true

                    // With the runnable removed, the clamped position stays pending and is not
                    // applied while seeking is paused.
                    removeCallbacks(applySeekRunnable)

                    Timber.d("seek paused, all `seekHandler.seekStep()` calls are ignored until `seekHandler.restoreSeek()` is called")
                } else {
                    removeCallbacks(applySeekRunnable)
                    postDelayed(applySeekRunnable, VALUE_APPLY_DELAY)
                }
            }
        }
    }

    fun isPendingPositionInRange(): Boolean {
        val callback = callbackRef.get() ?: return false

        return pendingPosition in callback.getSeekRange()
    }

    /**
     * Both branches clear the pending target and the step index, so the next press starts again at
     * the smallest step.
     */
    private val applySeekRunnable = Runnable {
        val callback = callbackRef.get()

        if (callback == null || !isPendingPositionInRange()) {
            Timber.d("can't apply seek position $pendingPosition; callbackRef = $callback")

            pendingPosition = -1
            stepIndex = 0

            return@Runnable
        } else {
            val position = pendingPosition

            pendingPosition = -1
            stepIndex = 0

            Timber.d("applying pending position $position")

            val glue = callback as BasePlayerGlue
            glue.seekToPosition(position)
            glue.updateProgress()
        }
    }

    interface Callback {
        fun getSeekRange(): IntRange
        fun getCurrentPosition(): Int

        fun shouldPauseSeek(direction: Direction): Boolean
    }

    enum class Direction {
        REWIND, FAST_FORWARD
    }

    companion object {
        /**
         * Step sizes of 10, 20, 30, 40 and 60 seconds, converted to milliseconds as Int.
         */
        private val SEEK_STEPS = listOf(10L, 20L, 30L, 40L, 60L).map(TimeUnit.SECONDS::toMillis).map(Long::toInt)
        private const val SEEK_STEP_TIME = 500
        private const val VALUE_APPLY_DELAY = 2000L
    }
}
