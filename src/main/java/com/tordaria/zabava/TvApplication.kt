/*
 * Sets up dependency injection for the TV application and tracks network connectivity. buildDagger
 * hands a series of component factories to the shared injection manager, where later factories
 * find earlier components by interface type. On its first run it also assembles TvAppComponent
 * from the providers found that way and copies services out of it into inherited fields. onCreate
 * builds a broadcast receiver that reads the ConnectivityManager taken from that component and
 * forwards only changes of connected state to ConnectionStatusObserver, and onTerminate
 * unregisters it. The component and connectivity fields are lateinit, so buildDagger's first run
 * must have filled them before the receiver is created.
 */
package com.tordaria.zabava

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.quadenex.viewrightplayer2.util.logger.DebugLogger
import com.tordaria.zabava.dagger.application.AppComponentProviderProxy
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.application.DaggerTvAppComponentProvider
import com.tordaria.zabava.dagger.application.TvAppComponent
import com.tordaria.zabava.dagger.application.TvAppModule
import com.tordaria.zabava.dagger.application.TvUtilsModule
import com.tordaria.zabava.dagger.search.TVSearchInteractorModule
import com.tordaria.zabava.dagger.aggregators.DaggerPaymentsDependenciesAggregator
import com.tordaria.zabava.dagger.v2.CoreAppComponent
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import com.tordaria.zabava.dagger.v2.application.InteractorsModule
import com.tordaria.zabava.utils.ConnectionStatusObserver
import me.dalvilia.injectionmanager.IHasComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.analytic.di.IAnalyticsProvider
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.blocking.di.BlockingModule
import ru.rt.video.app.blocking.di.DaggerBlockingComponent
import ru.rt.video.app.blocking.di.IBlockingDependencies
import ru.rt.video.app.blocking.di.IBlockingProvider
import ru.rt.video.app.blocking.di.aggregator.DaggerBlockingDependenciesAggregator
import ru.rt.video.app.database.download.di.OfflineLoadingModule
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.domain.api.di.IDomainProvider
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.networkdata.data.DeviceType
import ru.rt.video.app.payment.api.di.DaggerPaymentsApiComponent
import ru.rt.video.app.payment.api.di.IPaymentsApiProvider
import ru.rt.video.app.payment.api.di.PaymentsApiModule
import ru.rt.video.app.pincode.api.di.IPinCodeProvider
import ru.rt.video.app.profile.api.di.IProfileProvider
import ru.rt.video.app.push.api.di.IPushProvider
import ru.rt.video.app.reminders.api.di.IRemindersProvider
import ru.rt.video.app.utils.di.IUtilsProvider

/**
 * Extends CoreApplication with the TV-specific component graph; the class and getDeviceType are
 * open, so a subclass can change the reported device type.
 */
open class TvApplication : CoreApplication() {

    /**
     * Assigned only inside the first buildDagger run; reading it earlier, for example through
     * getAppComponent, throws UninitializedPropertyAccessException.
     */
    lateinit var tvAppComponent: TvAppComponent
    /**
     * Guards the one-time part of buildDagger, so repeated calls re-run the factory registrations
     * but never rebuild TvAppComponent or reassign the fields copied from it.
     */
    private var daggerInitialized = false

    /**
     * Passed to the first registered component provider; the same instance stays in this field for
     * the application's lifetime.
     */
    val appComponentProviderProxy = AppComponentProviderProxy()

    /**
     * Copied from tvAppComponent; the connection receiver reads it once when it is constructed and
     * again on every broadcast.
     */
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Public so other code can observe connectivity; filled once from a provider during the first
     * buildDagger run.
     */
    lateinit var connectionStatusObserver: ConnectionStatusObserver
    /**
     * Stays null when shouldSkipInit() is true in onCreate, because the receiver is only built and
     * registered in the other branch.
     */
    private var connectionReceiver: BroadcastReceiver? = null

    /**
     * Each registration passes the injection manager an IHasComponent whose key is the anonymous
     * object's class name, such as one ending in buildDagger$1, so every block gets its own key.
     * Later factories find earlier components by predicate, so the order of the blocks follows
     * their dependencies.
     */
    override fun buildDagger() {
        // Registered before super.buildDagger(), so this provider, wired to
        // appComponentProviderProxy, is already present when the parent's building runs.
        CompatInjectionManager.injectionManager.getComponent(object : IHasComponent {
            override fun getComponent(): Any {
                return DaggerTvAppComponentProvider.builder()
                    .appComponentProviderProxy(appComponentProviderProxy)
                    .build()
            }

            override fun getComponentKey(): String {
                // Inside the object expression, javaClass is the anonymous class and not
                // TvApplication, which keeps this key distinct from the other registrations.
                return javaClass.toString()
            }
        })

        // The parent's setup runs between the first registration and the feature registrations
        // below. The lookups that follow need INetworkProvider, IPushProvider and the other
        // interfaces to be findable by the time they run.
        super.buildDagger()

        CompatInjectionManager.injectionManager.getComponent(object : IHasComponent {
            override fun getComponent(): Any {
                // Each lookup passes a predicate that matches by interface type and whose toString
                // gives the interface's simple name as a readable label. The as-cast that follows
                // throws if the value found is not of that type.
                val networkProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is INetworkProvider
                    override fun toString(): String = INetworkProvider::class.java.simpleName
                }) as INetworkProvider
                val utilitiesProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IUtilitiesProvider
                    override fun toString(): String = IUtilitiesProvider::class.java.simpleName
                }) as IUtilitiesProvider
                val androidComponent = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IAndroidComponent
                    override fun toString(): String = IAndroidComponent::class.java.simpleName
                }) as IAndroidComponent
                val utilsProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IUtilsProvider
                    override fun toString(): String = IUtilsProvider::class.java.simpleName
                }) as IUtilsProvider
                val pushProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IPushProvider
                    override fun toString(): String = IPushProvider::class.java.simpleName
                }) as IPushProvider
                // Assembles the payments API component from the five looked-up providers plus a
                // freshly created PaymentsApiModule.
                return DaggerPaymentsApiComponent.builder()
                    .paymentsApiModule(PaymentsApiModule())
                    .iNetworkProvider(networkProvider)
                    .iUtilitiesProvider(utilitiesProvider)
                    .iUtilsProvider(utilsProvider)
                    .iAndroidComponent(androidComponent)
                    .iPushProvider(pushProvider)
                    .build()
            }

            override fun getComponentKey(): String {
                return javaClass.toString()
            }
        })

        CompatInjectionManager.injectionManager.getComponent(object : IHasComponent {
            override fun getComponent(): Any {
                val utilsProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IUtilsProvider
                    override fun toString(): String = IUtilsProvider::class.java.simpleName
                }) as IUtilsProvider
                val utilitiesProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IUtilitiesProvider
                    override fun toString(): String = IUtilitiesProvider::class.java.simpleName
                }) as IUtilitiesProvider
                val androidComponent = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IAndroidComponent
                    override fun toString(): String = IAndroidComponent::class.java.simpleName
                }) as IAndroidComponent
                val networkProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is INetworkProvider
                    override fun toString(): String = INetworkProvider::class.java.simpleName
                }) as INetworkProvider
                // This lookup must come after the payments API registration above; reordering the
                // blocks would search for IPaymentsApiProvider before that component is
                // registered.
                val paymentsApiProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IPaymentsApiProvider
                    override fun toString(): String = IPaymentsApiProvider::class.java.simpleName
                }) as IPaymentsApiProvider

                // Builds the payments dependency aggregator; it goes to the injection manager as
                // its own component and is not passed anywhere else in this method.
                return DaggerPaymentsDependenciesAggregator.builder()
                    .iUtilitiesProvider(utilitiesProvider)
                    .iUtilsProvider(utilsProvider)
                    .iAndroidComponent(androidComponent)
                    .iNetworkProvider(networkProvider)
                    .iPaymentsApiProvider(paymentsApiProvider)
                    .build()
            }

            override fun getComponentKey(): String {
                return javaClass.toString()
            }
        })

        // Blocking is set up in two steps: this aggregator gathers the profile and utility
        // providers, and the next block finds it as IBlockingDependencies.
        CompatInjectionManager.injectionManager.getComponent(object : IHasComponent {
            override fun getComponent(): Any {
                val profileProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IProfileProvider
                    override fun toString(): String = IProfileProvider::class.java.simpleName
                }) as IProfileProvider
                val utilitiesProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IUtilitiesProvider
                    override fun toString(): String = IUtilitiesProvider::class.java.simpleName
                }) as IUtilitiesProvider
                val utilsProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IUtilsProvider
                    override fun toString(): String = IUtilsProvider::class.java.simpleName
                }) as IUtilsProvider
                return DaggerBlockingDependenciesAggregator.builder()
                    .iProfileProvider(profileProvider)
                    .iUtilitiesProvider(utilitiesProvider)
                    .iUtilsProvider(utilsProvider)
                    .build()
            }

            override fun getComponentKey(): String {
                return javaClass.toString()
            }
        })

        CompatInjectionManager.injectionManager.getComponent(object : IHasComponent {
            override fun getComponent(): Any {
                // Depends on the aggregator registered just above, so these two blocks must keep
                // their order.
                val dependencies = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                    override fun invoke(component: Any): Boolean = component is IBlockingDependencies
                    override fun toString(): String = IBlockingDependencies::class.java.simpleName
                }) as IBlockingDependencies
                return DaggerBlockingComponent.builder()
                    .blockingModule(BlockingModule())
                    .iBlockingDependencies(dependencies)
                    .build()
            }

            override fun getComponentKey(): String {
                return javaClass.toString()
            }
        })

        // The application component is built only once
        if (!daggerInitialized) {
            // Resolves all fourteen providers the TV component needs, independently of the
            // factories above; each must be findable at this point or its cast throws. A throw
            // here leaves daggerInitialized false.
            val coreComponentProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is ICoreComponentProvider
                override fun toString(): String = ICoreComponentProvider::class.java.simpleName
            }) as ICoreComponentProvider
            val androidComponent = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IAndroidComponent
                override fun toString(): String = IAndroidComponent::class.java.simpleName
            }) as IAndroidComponent
            val utilitiesProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IUtilitiesProvider
                override fun toString(): String = IUtilitiesProvider::class.java.simpleName
            }) as IUtilitiesProvider
            val analyticsProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IAnalyticsProvider
                override fun toString(): String = IAnalyticsProvider::class.java.simpleName
            }) as IAnalyticsProvider
            val networkProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is INetworkProvider
                override fun toString(): String = INetworkProvider::class.java.simpleName
            }) as INetworkProvider
            val domainProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IDomainProvider
                override fun toString(): String = IDomainProvider::class.java.simpleName
            }) as IDomainProvider
            val utilsProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IUtilsProvider
                override fun toString(): String = IUtilsProvider::class.java.simpleName
            }) as IUtilsProvider
            val remindersProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IRemindersProvider
                override fun toString(): String = IRemindersProvider::class.java.simpleName
            }) as IRemindersProvider
            val billingFeatureProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IBillingFeatureProvider
                override fun toString(): String = IBillingFeatureProvider::class.java.simpleName
            }) as IBillingFeatureProvider
            val pushProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IPushProvider
                override fun toString(): String = IPushProvider::class.java.simpleName
            }) as IPushProvider
            val pinCodeProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IPinCodeProvider
                override fun toString(): String = IPinCodeProvider::class.java.simpleName
            }) as IPinCodeProvider
            val profileProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IProfileProvider
                override fun toString(): String = IProfileProvider::class.java.simpleName
            }) as IProfileProvider
            val paymentsApiProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IPaymentsApiProvider
                override fun toString(): String = IPaymentsApiProvider::class.java.simpleName
            }) as IPaymentsApiProvider
            // Runs after every feature registration above in this same call, so the payments,
            // blocking and profile components are already registered when these lookups execute.
            val blockingProvider = CompatInjectionManager.injectionManager.findComponent(object : (Any) -> Boolean {
                override fun invoke(component: Any): Boolean = component is IBlockingProvider
                override fun toString(): String = IBlockingProvider::class.java.simpleName
            }) as IBlockingProvider

            // Five modules are created fresh here, while the fourteen looked-up providers are
            // passed in as the component's dependencies.
            tvAppComponent = DaggerTvAppComponent
                    .builder()
                    .tvAppModule(TvAppModule())
                    .interactorsModule(InteractorsModule())
                    .tVSearchInteractorModule(TVSearchInteractorModule())
                    .tvUtilsModule(TvUtilsModule())
                    .offlineLoadingModule(OfflineLoadingModule())
                    .iCoreComponentProvider(coreComponentProvider)
                    .iAndroidComponent(androidComponent)
                    .iUtilitiesProvider(utilitiesProvider)
                    .iAnalyticsProvider(analyticsProvider)
                    .iNetworkProvider(networkProvider)
                    .iDomainProvider(domainProvider)
                    .iUtilsProvider(utilsProvider)
                    .iRemindersProvider(remindersProvider)
                    .iBillingFeatureProvider(billingFeatureProvider)
                    .iPushProvider(pushProvider)
                    .iPinCodeProvider(pinCodeProvider)
                    .iProfileProvider(profileProvider)
                    .iPaymentsApiProvider(paymentsApiProvider)
                    .iBlockingProvider(blockingProvider)
                    .build()

            // Copies services into fields declared outside this class; the daggerInitialized guard
            // makes this happen only on the first run.
            fabricInitializer = tvAppComponent.fabricInitializerProvider()
            logApiManager = tvAppComponent.logApiManager()
            preferences = tvAppComponent.preferences
            fileUtils = tvAppComponent.fileUtils()
            appSignatureInspector = tvAppComponent.appSignatureInspector()
            configProvider = tvAppComponent.configProvider()
            fileLogger = tvAppComponent.fileLogger()
            connectivityManager = tvAppComponent.connectivityManager
            // get() is called once and its result stored, so the receiver and every reader of
            // connectionStatusObserver share this single instance from then on.
            connectionStatusObserver = tvAppComponent.connectionStatusObserver.get()

            // Records build information: a fixed version string, the result of the overridable
            // getDeviceType(), and the inherited preferencesValue.
            AppParams.setBuildInfo(
                "1.30.1",
                getDeviceType(),
                preferencesValue
            )

            // Set only after every assignment above succeeds. If any lookup or build throws first,
            // a later call attempts the whole one-time block again.
            daggerInitialized = true
        }
    }

    /**
     * Redirects debug logging by setting a shared override on DebugLogger rather than configuring
     * a logger instance.
     */
    override fun setupLogging(logDirectory: String) {
        DebugLogger.overrideDirectory = logDirectory
    }

    /**
     * Returns the TV component as the CoreAppComponent type the parent expects; calling it before
     * the first buildDagger completes throws, because tvAppComponent is lateinit.
     */
    override fun getAppComponent(): CoreAppComponent {
        return tvAppComponent
    }

    /**
     * Open so a subclass can report a different device type; the returned name goes into
     * AppParams.setBuildInfo during the first buildDagger run.
     */
    open fun getDeviceType(): String {
        return if ("".isEmpty()) {
            DeviceType.ANDROIDTV.name
        } else ""
    }

    /**
     * The receiver is built only when shouldSkipInit() is false. Its construction reads
     * connectivityManager immediately, so that field must already be set by this point.
     */
    override fun onCreate() {
        super.onCreate()
        if (!shouldSkipInit()) {
            connectionReceiver = object : BroadcastReceiver() {
                // Keeps an explicit reference to the outer application so the getter and onReceive
                // can reach its connectivity fields.
                private val application: TvApplication = this@TvApplication
                // Seeded with the state at construction, so the first broadcast emits only if
                // connectivity differs from this starting value. The initializer can call the
                // getter declared below because that property is computed and has no backing
                // field.
                private var connected = isNetworkConnected

                private val isNetworkConnected: Boolean
                    get() {
                        // A missing active network gives null and counts as disconnected, as does
                        // a network that exists but is not yet connected.
                        val networkInfo = application.connectivityManager.activeNetworkInfo
                        return networkInfo != null && networkInfo.isConnected
                    }

                override fun onReceive(context: Context, intent: Intent) {
                    // This local shadows the field, so below, this.connected is the last reported
                    // state and connected is the fresh reading.
                    val connected = isNetworkConnected

                    // Example: seeded true, a broadcast while still online emits nothing. The next
                    // broadcast after losing the network reads false, stores it and emits false
                    // once. Further offline broadcasts emit nothing until connectivity returns.
                    if (this.connected != connected) {
                        this.connected = connected
                        // Only transitions reach the observer's subject, so subscribers never get
                        // the same state twice in a row from this receiver.
                        application.connectionStatusObserver.subject.onNext(connected)
                    }
                }
            }
            // Listens for the system connectivity broadcast; the receiver then stays registered
            // until onTerminate.
            registerReceiver(
                connectionReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
    }

    override fun onTerminate() {
        // Unregisters the receiver from onCreate before the parent's own teardown runs.
        unregisterReceiver(connectionReceiver)
        super.onTerminate()
    }
}
