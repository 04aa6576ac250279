/*
 * Sets up dependency injection, logging, the VmxService, Firebase Performance and AppsFlyer
 * analytics when the Android process starts. onCreate runs a fixed sequence: preferences, the
 * injection manager's lifecycle callbacks, buildDagger, cache cleanup, logging, the onAppInit
 * hook, AppsFlyer init, VmxService start, the debug-only Firebase Performance block, AppsFlyer
 * tracking and a global RxJava error handler. buildDagger registers component builders one after
 * another in the shared CompatInjectionManager, and later builders look up earlier ones, so the
 * order of those calls matters. Subclasses supply the app component and the logging setup, and may
 * extend onAppInit and buildDagger.
 */
package com.tordaria.zabava

import android.util.Log
import androidx.multidex.MultiDexApplication
import com.appsflyer.AFVersionDeclaration
import dagger.internal.Preconditions
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxService
import com.tordaria.zabava.config.ConfigProvider
import com.tordaria.zabava.dagger.v2.CoreAppComponent
import com.tordaria.zabava.dagger.v2.aggregators.reminders.RemindersProviderProxy
import com.tordaria.zabava.dagger.v2.application.AndroidModule
import com.tordaria.zabava.dagger.v2.application.DaggerAndroidComponent
import com.tordaria.zabava.log.FileLogger
import com.tordaria.zabava.log.TimberLogger
import com.tordaria.zabava.tv.BuildConfig
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.fabric.FabricInitializer
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import me.dalvilia.injectionmanager.support.CompatLifecycleListener
import ru.rt.video.app.push.api.di.IPushProvider
import ru.rt.video.app.utils.FileUtils
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.log.LogApiManager
import timber.log.Timber

abstract class CoreApplication : MultiDexApplication() {
    @Inject lateinit var logApiManager: LogApiManager
    @Inject lateinit var fileUtils: FileUtils
    @Inject lateinit var appSignatureInspector: IAppSignatureInspector
    @Inject lateinit var configProvider: IConfigProvider
    @Inject lateinit var preferences: CorePreferences
    @Inject lateinit var fileLogger: FileLogger
    @Inject lateinit var fabricInitializer: FabricInitializer

    abstract fun getAppComponent(): CoreAppComponent
    abstract fun setupLogging(logsRootDirectory: String)

    /**
     * A getter rather than a stored value, so platformNameOrDefault() is called again on every
     * read.
     */
    open val preferencesValue: String get() = preferences.platformNameOrDefault()

    /**
     * Empty by default; onCreate calls it after logging is set up and before analytics start.
     */
    open fun onAppInit() {}
    /**
     * Not open and always false, so onCreate never returns early through this check.
     */
    fun shouldSkipInit(): Boolean = false

    // Registers every Dagger component in the injection manager
    open fun buildDagger() {
        // The Android component comes first, wrapping an AndroidModule built on this application,
        // and later builders such as CoreApplicationBuildDagger10 look up an IAndroidComponent.
        CompatInjectionManager.injectionManager.getComponent(object : IHasComponent {
            override fun getComponent(): Any {
                val module = AndroidModule(this@CoreApplication)
                Preconditions.checkBuilderRequirement(module, AndroidModule::class.java)
                return DaggerAndroidComponent(module)
            }

            override fun getComponentKey(): String {
                // Inside the object expression javaClass is the anonymous class, so this key
                // differs from the keys of the named builders.
                return javaClass.toString()
            }
        })
        // Order matters: a builder that calls findComponent throws NullPointerException when its
        // lookup returns null, so providers must be registered before the builders that use them.
        CompatInjectionManager.injectionManager.getComponent(UtilitiesComponentProvider())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger3())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger4())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger5())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger6())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger7())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger8())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger9())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger10())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger11())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger12())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger13())
        // One proxy instance is passed to the builder now and only gets its pushProvider at the
        // end of this method, after the push components are registered.
        val proxy = RemindersProviderProxy()
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger14(proxy))
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger15())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger16())
        CompatInjectionManager.injectionManager.getComponent(ProfileComponentProvider())
        CompatInjectionManager.injectionManager.getComponent(PinCodeDependenciesProvider())
        CompatInjectionManager.injectionManager.getComponent(PinCodeComponentProvider())
        CompatInjectionManager.injectionManager.getComponent(PushDependenciesProvider())
        CompatInjectionManager.injectionManager.getComponent(CoreApplicationBuildDagger21())
        // The reminders proxy gets its push provider once all components are bound
        proxy.pushProvider = CompatInjectionManager.injectionManager.findComponent(CoreApplicationBuildDaggerFindComponent1()) as IPushProvider?
    }

    override fun onCreate() {
        super.onCreate()
        if (shouldSkipInit()) return

        CorePreferences.create(this)
        val controller = CompatInjectionManager.injectionManager.controller
        (controller.lifecycleListener as CompatLifecycleListener).registerLifecycleCallbacks(this, controller)
        buildDagger()
        // fileUtils is the first lateinit field read here; it must be assigned by now or this
        // throws UninitializedPropertyAccessException.
        fileUtils.clearCache()
        Timber.d("logs root directory ${fileUtils.rootDirectory}", *arrayOf())
        // Logging is configured after the cache is cleared, using the same root directory that was
        // just logged.
        setupLogging(fileUtils.rootDirectory)
        onAppInit()
        initializeAnalytics()
        // The service gets a TimberLogger at initialization, before its shared instance is
        // started.
        VmxService.initialize(this, TimberLogger())
        VmxService.instance.start()

        val config = configProvider as ConfigProvider
        configProvider as ConfigProvider

        // Runs only in debug builds.
        if (BuildConfig.DEBUG) {
            val fbe = FirebasePerformance.getInstance()
            // The performance settings can only be stored once FirebaseApp is initialized
            val firebaseReady = try {
                // getInstance throws IllegalStateException when the default app is not
                // initialized, and the catch turns that into false.
                FirebaseApp.getInstance()
                true
            } catch (e: IllegalStateException) {
                false
            }

            if (firebaseReady) {
                // Mode 0 is Context.MODE_PRIVATE.
                val mSharedPreferences = FirebaseApp.getInstance().applicationContext
                    .getSharedPreferences("FirebasePerfSharedPrefs", 0)
                // If collection is already off, the off state is saved under isEnabled and applied
                // again; if it is on, only a log line is written and the setting stays as it is.
                if (!fbe.isPerformanceCollectionEnabled) {
                    mSharedPreferences.edit().putBoolean("isEnabled", false).apply()
                    fbe.setPerformanceCollectionEnabled(false)
                    Log.i("FirebasePerformance", "Firebase Performance is Disabled")
                } else {
                    Log.i("FirebasePerformance", "Firebase Performance is permanently disabled")
                }
            }
        }

        // Runs after initializeAnalytics has called init on the same AppsFlyer singleton; the
        // uninstall sender id comes from a string resource.
        val wAppsFlyer = AppsFlyerLib.getInstance()
        wAppsFlyer.enableUninstallTracking(this.getString(R.string.appsflyer_sender))
        wAppsFlyer.startTracking(this)

        // RxJava 2 hands errors that have no subscriber to receive them to this handler; without
        // one they reach the thread's uncaught-exception handler and usually end the process, and
        // here they are only logged.
        RxJavaPlugins.setErrorHandler { throwable: Throwable ->
            Timber.e("some exception was not handled: $throwable", *arrayOf())
        }
        logApiManager.clear()
    }

    /**
     * Low-memory and trim events are only logged at error level; nothing is released.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Timber.e("onLowMemory", *arrayOf())
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Timber.e("""onTrimMemory: level = $level""", *arrayOf())
    }

    /**
     * Called from onCreate; registers the AppsFlyer key from resources with a listener that only
     * writes debug logs, then starts tracking.
     */
    fun initializeAnalytics() {
        Timber.d("Init AppsFlyer", *arrayOf<Any>())

        AppsFlyerLib.getInstance().init(this.getString(R.string.appsflyer_key), object : AppsFlyerConversionListener {
            override fun onInstallConversionDataLoaded(conversionData: Map<String, String>?) {
                // A null map makes !! throw NullPointerException; otherwise each key and its value
                // is logged, in debug builds only.
                for (attrName in conversionData!!.keys) {
                    if (BuildConfig.DEBUG) {
                        Timber.e("""test_data_appsflyer AF getting conversions: ${attrName} = ${conversionData[attrName]}""", *arrayOf())
                    }
                }
            }

            override fun onInstallConversionFailure(errorMessage: String) {
                if (BuildConfig.DEBUG) {
                    Timber.e("""test_data_appsflyer AF failed: ${errorMessage}""", *arrayOf())
                }
            }

            // Both attribution callbacks are empty, so their data is dropped.
            override fun onAppOpenAttribution(conversionData: Map<String, String>) {

            }

            override fun onAttributionFailure(errorData: String) {

            }
        })

        AppsFlyerLib.getInstance().startTracking(this)
    }

}
