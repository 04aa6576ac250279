package ru.rt.video.app.prefs

/**
 * Marker interface with no members; implementing it requires nothing at all.
 */
interface INetworkPrefs
