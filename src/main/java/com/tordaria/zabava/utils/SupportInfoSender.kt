/*
 * Sends a diagnostic report about the device and account to a support server as a JSON POST. The
 * Retrofit client is built lazily on the first send, and its base URL goes through the
 * host-override rules from preferences. sendSystemInfo stamps the current time twice, in the
 * device time zone and in Moscow time. It fills the report from SystemInfo and the caller's
 * arguments and returns the pending request as an RxJava Single.
 */
package com.tordaria.zabava.utils

import android.os.Build
import com.google.gson.Gson
import io.reactivex.Single
import ru.rt.video.app.utils.createHttpLoggingInterceptor
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import ru.rt.video.app.api.interceptor.HostOverrideInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import ru.rt.video.app.networkdata.data.DeviceType
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.utils.IConfigProvider

class SupportInfoSender(
    private val supportServerUrl: String,
    corePreferences: CorePreferences,
    private val configProvider: IConfigProvider
) {

    /**
     * Gson uses these property names unchanged as JSON keys, so renaming one changes the payload
     * the server receives.
     */
    data class DiagnosticSendInfo(
        val IP: String,
        val OS: String,
        val app_version: String,
        val auth_type: String,
        val connection_type: String,
        val curMrf: String,
        val date: String,
        val date_msk: String,
        val device: String,
        val frontend: String,
        val homeMrf: String,
        val uid: String,
        val user_number: String
    )

    interface SupportSenderApi {
        /**
         * Relative path, resolved against the overridden base URL.
         */
        @POST("smarttvupload")
        fun send(@Body info: DiagnosticSendInfo): Single<Response<Void>>
    }

    /**
     * Built on first use so the host overrides are read then, not at construction; later changes
     * to them are not seen.
     */
    private val supportSenderApi by lazy {
        buildSupportSenderApi(corePreferences)
    }

    private fun buildSupportSenderApi(corePreferences: CorePreferences): SupportSenderApi {
        // Connects time out after 5 seconds and reads after 15, so a slow support server fails
        // quickly.
        val retrofit: Retrofit = Retrofit.Builder()
            // The host overrides setting may point the support host at another server.
            .baseUrl(HostOverrideInterceptor.overrideHost(supportServerUrl.toHttpUrl(), corePreferences.hostOverridesOrEmpty()))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkHttpClient()
                .newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(createHttpLoggingInterceptor(corePreferences.shouldLogHttpRequestBody(), configProvider = configProvider))
                .build())
            .build()
        return retrofit.create(SupportSenderApi::class.java)
    }

    fun sendSystemInfo(info: SystemInfo, connectionType: String, uid: String, appVersion: String, authType: String, deviceType: DeviceType): Single<Response<Void>> {
        // The pattern ends with the zone name, so the two stamps show which zone each uses.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm z", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getDefault()
        // Captured once so the local and Moscow stamps describe the same instant.
        val currentTimeMillis = System.currentTimeMillis()
        val date = dateFormat.format(currentTimeMillis)
        dateFormat.timeZone = TimeZone.getTimeZone("Europe/Moscow")
        val dateMsk = dateFormat.format(currentTimeMillis)
        // Retrofit runs the request only on subscription; HTTP error codes arrive as a Response,
        // and only transport failures reach onError.
        return supportSenderApi.send(
            DiagnosticSendInfo(
                IP = info.clientIp,
                OS = Build.VERSION.RELEASE,
                app_version = appVersion,
                auth_type = authType,
                connection_type = connectionType,
                curMrf = info.currentMrf,
                date = date,
                date_msk = dateMsk,
                device = deviceType.name,
                frontend = "",
                homeMrf = info.homeMrf,
                uid = uid,
                user_number = info.san
            )
        )
    }

}
