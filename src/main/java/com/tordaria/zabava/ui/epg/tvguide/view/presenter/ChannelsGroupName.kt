/*
 * Serializable heading title that ChannelsGroupNamePresenter shows in the channel list.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import java.io.Serializable

data class ChannelsGroupName(val title: String) : Serializable
