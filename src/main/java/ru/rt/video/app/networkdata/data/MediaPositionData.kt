package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.Date

data class MediaPositionData(
    /**
     * Положение точки просмотра (в секундах)
     */
    var timepoint: Int,
    /**
     * Время с-тампа
     */
    var timestamp: Date?,
    /**
     * Просмотренно?
     */
    var isViewed: Boolean,
    /**
     * - ID устройства,
     */
    var deviceId: Int
) : Serializable {
    /**
     * 1000L forces Long math, so large timepoints don't overflow Int; 90 gives 90000.
     */
    val timepointInMillisec: Long
        get() = this.timepoint * 1000L
}
