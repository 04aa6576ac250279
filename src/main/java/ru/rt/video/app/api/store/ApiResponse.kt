package ru.rt.video.app.api.store

import okhttp3.ResponseBody

/**
 * Локальный аналог Response со своим телом
 */
class ApiResponse<T>(value: T, body: ResponseBody)
