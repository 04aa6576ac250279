/*
 * Gives tests the app's real network stack pointed at a local MockWebServer: a Retrofit IRemoteApi
 * using the app's Gson, plus the preferences, cache, memory policy, system info loader, API
 * balancer and resource resolver built on it. serve() decides what the server answers, so it is
 * called before any request, and tests shut the server down afterwards. profileDependencies()
 * hands these same objects to the profile module. The companion supplies trampoline schedulers and
 * two proxy-based doubles: stub, which answers only named calls, and noOp, which answers every
 * call with a default.
 */
package ru.rt.video.app

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import io.reactivex.Completable
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.analytic.events.AnalyticEventHelper
import ru.rt.video.app.api.DiscoverServicesApi
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.ApiBalancer
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.profile.api.di.IProfileDependencies
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.ConnectionUtils
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.rx.RxSchedulers
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ResourceResolver
import java.lang.reflect.Proxy

/**
 * The modules' collaborators for the tests: the app's own API, balancer, preferences and system
 * info loader against a local HTTP server, and no-op doubles of the modules outside the test.
 */
class ModuleTestKit(val context: Context) {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the ID is in
     * place before prefs and the loaders below are created.
     */
    init {
        // A device always has an ANDROID_ID (the device registration sends it); Robolectric has none.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    val server = MockWebServer()
    private val gson = ApiModule().createGson()
    /**
     * The base URL is the server root, so a request path minus its leading slash, such as
     * "user/epg", is the route key.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    /**
     * Built on Retrofit's default client, with no interceptors added.
     */
    val api: IRemoteApi = retrofit.create(IRemoteApi::class.java)
    val prefs: CorePreferences = CorePreferences.create(context)
    val cacheManager = CacheManager()
    val memoryPolicyHelper = MemoryPolicyHelper()
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val systemInfoLoader = SystemInfoLoader(api, connectivityManager, cacheManager, memoryPolicyHelper, prefs)
    /**
     * The balancer gets its own SessionIdInterceptor, separate from any a test builds.
     */
    val apiBalancer: IApiBalancer = ApiBalancer(
        ConnectionUtils(context), prefs, SessionIdInterceptor(prefs, cacheManager, gson),
        retrofit.create(DiscoverServicesApi::class.java), api
    )
    val resourceResolver = ResourceResolver(context)

    /** Answers each "METHOD path" with its JSON; anything else gets 404. */
    fun serve(routes: Map<String, String>) {
        // Each call replaces the dispatcher, so only the last route map is served.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The encoded path excludes the query: GET /user/epg?ids=1 becomes "GET user/epg".
                val key = request.method + " " + request.requestUrl!!.encodedPath.removePrefix("/")
                return routes[key]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
    }

    /**
     * Every call builds a new dependency object with its own lazily made AnalyticManager;
     * getAnalyticManager returns that same manager for the life of the object.
     */
    fun profileDependencies(): IProfileDependencies = object : IProfileDependencies {
        private val analytics by lazy {
            AnalyticManager(
                AnalyticEventHelper(IpApiInteractor(noOp(), memoryPolicyHelper), systemInfoLoader, prefs,
                    connectivityManager, noOp(), noOp(), resourceResolver),
                prefs, noOp(), RxSchedulers()
            )
        }

        override fun getRemoteApi() = api
        override fun getApiBalancer() = apiBalancer
        override fun getSystemInfoLoader() = systemInfoLoader
        override fun getCacheManager() = cacheManager
        override fun getMemoryPolicyHelper() = memoryPolicyHelper
        override fun getProfilePrefs(): IProfilePrefs = prefs
        override fun getContext() = context
        override fun getRemindersInteractor(): IRemindersInteractor = noOp()
        override fun getBillingInteractor(): IBillingInteractor = noOp()
        override fun getAnalyticManager() = analytics
        // A new AppsFlyer manager on every call, sharing the event helper of the one analytics
        // manager.
        override fun getAppsFlyerAnalyticManager(): AppsFlyerAnalyticManager =
            AppsFlyerAnalyticManager(analytics.analyticEventHelper, noOp(), RxSchedulers())
    }

    /**
     * stub matches on method name alone, ignoring arguments, and a name given twice keeps its last
     * answer. Any unnamed method, equals, hashCode and toString included, throws
     * UnsupportedOperationException, since a proxy routes those through the same handler.
     */
    companion object {
        /** The app's schedulers, all running on the calling thread. */
        val trampolineSchedulers: RxSchedulersAbs = object : RxSchedulersAbs() {
            // Trampoline runs scheduled work on the current thread before the scheduling call
            // returns.
            override fun io(): Scheduler = Schedulers.trampoline()
            override fun computation(): Scheduler = Schedulers.trampoline()
            override fun main(): Scheduler = Schedulers.trampoline()
        }

        /** A collaborator of another module answering the named calls. */
        inline fun <reified T> stub(vararg answers: Pair<String, Any>): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
                answers.toMap()[method.name] ?: throw UnsupportedOperationException(method.name)
            } as T

        /** A collaborator from another module whose calls do nothing and complete at once. */
        inline fun <reified T> noOp(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                // Primitive return types need non-null values, because a proxy handler returning
                // null for one throws NullPointerException; every other type, Single and
                // Observable included, gets null.
                Completable::class.java -> Completable.complete()
                java.lang.Boolean.TYPE -> false
                java.lang.Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        } as T
    }
}
