package ru.rt.video.app.networkdata.data

/**
 * Marker of the dictionary responses.
 */
interface Dictionary
