package ru.rt.video.app.api.store

import okhttp3.ResponseBody

import retrofit2.Converter

/**
 * Конвертор ApiResponse<T>: тело разбирает порождённый конвертор T, а ApiResponse хранит и
 * значение, и само тело.
 */
class ApiResponseConverter<T>(
        private val delegate: Converter<ResponseBody, T>
) : Converter<ResponseBody, ApiResponse<T>> {

    override fun convert(value: ResponseBody): ApiResponse<T> {
        return ApiResponse(delegate.convert(value)!!, value)
    }
}
