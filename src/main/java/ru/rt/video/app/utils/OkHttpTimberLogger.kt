package ru.rt.video.app.utils

import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

/**
 * Кастомный логгер для записи в timber для okhttp
 */
object OkHttpTimberLogger :HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag("OkHttp")
        Timber.d(message)
    }
}
