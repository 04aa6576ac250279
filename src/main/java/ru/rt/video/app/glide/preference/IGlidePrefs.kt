package ru.rt.video.app.glide.preference

/**
 * Ожидаемые настройки модуля.
 */
interface IGlidePrefs
