/*
 * A channel theme with its id and name, Java-serializable like Channel.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ChannelTheme(val id: Int, val name: String) : Serializable
