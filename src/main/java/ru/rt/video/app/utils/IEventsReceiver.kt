package ru.rt.video.app.utils

/**
 * Диспатчер внутренних событий.
 */
interface IEventsReceiver
