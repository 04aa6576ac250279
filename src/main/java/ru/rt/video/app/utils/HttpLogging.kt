package ru.rt.video.app.utils

import okhttp3.logging.HttpLoggingInterceptor

/**
 * HTTP logging through Timber: at the given level in debug builds or when the setting asks for it,
 * otherwise off.
 */
fun createHttpLoggingInterceptor(
    isEnabled: Boolean,
    level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.HEADERS,
    configProvider: IConfigProvider
): HttpLoggingInterceptor =
    HttpLoggingInterceptor(OkHttpTimberLogger).apply {
        this.level = if (isEnabled || configProvider.isDebug()) level else HttpLoggingInterceptor.Level.NONE
    }
