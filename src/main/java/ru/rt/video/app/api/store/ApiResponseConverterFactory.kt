package ru.rt.video.app.api.store

import com.google.gson.Gson

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Фабрика конверторов
 *
 *
 * При нашем подходе единственная проблема, которую нужно решить:
 * научить конвертер работать с дженериком ApiResponse<T>
 */

class ApiResponseConverterFactory(
        gson: Gson
) : Converter.Factory() {
    private val gsonConverterFactory: Converter.Factory = GsonConverterFactory.create(gson)

    /**
     * Only a ParameterizedType whose raw type is ApiResponse with exactly one argument is
     * unwrapped. A raw ApiResponse or any other type goes straight to the Gson factory.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {

        return if (type is ParameterizedType &&
                type.rawType == ApiResponse::class.java && type.actualTypeArguments.size == 1) {
            //для случая с ApiResponse<T> узнаем T и получаем его порожденный конвертор, после чего сам создаем конвертор
            //для ApiResponse<T>

            val realType = type.actualTypeArguments[0]
            // The inner converter is requested for T, not for ApiResponse<T>. For example,
            // ApiResponse<List<Foo>> parses the body as List<Foo>.
            val realTypeConverter = gsonConverterFactory.responseBodyConverter(realType, annotations, retrofit)
            ApiResponseConverter(realTypeConverter!!)
        } else {
            //обычный порожденный конвертор чутка дублирует код, но проще просто отдать готовый конвертор, а значит отдаем его
            gsonConverterFactory.responseBodyConverter(type, annotations, retrofit)
        }
    }

    /**
     * Request bodies need no unwrapping and are passed to the Gson factory unchanged.
     */
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

}
