/*
 * Extends CoreAppComponent with accessors for app-wide objects and a factory method for the
 * activity subcomponent. Passing an ActivityModule to createActivityComponent yields an
 * ActivityComponent built on this graph. Most members hand back the instance directly. The
 * connection observer is the exception: it comes wrapped in a Provider.
 */
package com.tordaria.zabava.dagger.application

import android.net.ConnectivityManager
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.activity.ActivityModule
import com.tordaria.zabava.dagger.v2.CoreAppComponent
import com.tordaria.zabava.log.FileLogger
import com.tordaria.zabava.utils.ConnectionStatusObserver
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.fabric.FabricInitializer
import javax.inject.Provider
import ru.rt.video.app.utils.FileUtils
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.log.LogApiManager

/**
 * The application component: what TvApplication reads after the build, and the activity
 * subcomponent.
 */
interface TvAppComponent : CoreAppComponent {
    fun createActivityComponent(activityModule: ActivityModule): ActivityComponent
    fun fabricInitializerProvider(): FabricInitializer
    fun logApiManager(): LogApiManager
    val preferences: CorePreferences
    fun fileUtils(): FileUtils
    fun appSignatureInspector(): IAppSignatureInspector
    fun configProvider(): IConfigProvider
    fun fileLogger(): FileLogger
    val connectivityManager: ConnectivityManager
    /**
     * Wrapped in a Provider, so every get() asks the graph again; whether that returns a new
     * observer depends on how its binding is scoped.
     */
    val connectionStatusObserver: Provider<ConnectionStatusObserver>
}
