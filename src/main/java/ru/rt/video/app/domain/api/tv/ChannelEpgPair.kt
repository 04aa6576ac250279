/*
 * Pairs a channel with an optional Epg, and equals, hashCode and toString are built from both
 * fields.
 */
package ru.rt.video.app.domain.api.tv

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

/**
 * epg is a var that feeds equals and hashCode, so reassigning it changes both, and a pair already
 * stored in a hash-based set or used as a map key stays in its old bucket.
 */
class ChannelEpgPair(val channel: Channel, var epg: Epg?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelEpgPair) return false

        if (channel != other.channel) return false
        if (epg != other.epg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channel.hashCode()
        result = 31 * result + (epg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = StringBuilder("ChannelEpgPair(")
        .append("channel=").append(channel).append(", ")
        .append("epg=").append(epg).append(")")
        .toString()
}
