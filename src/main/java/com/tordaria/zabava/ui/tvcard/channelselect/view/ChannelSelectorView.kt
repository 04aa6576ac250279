/*
 * Marker interface for the channel selector screen; it declares no methods.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.view

interface ChannelSelectorView
