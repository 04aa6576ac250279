package ru.rt.video.app.utils.common

/**
 * Marker interface with no members; implementing it requires nothing.
 */
interface Tag
