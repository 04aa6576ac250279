package ru.rt.video.app.push.di;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Preconditions;
import com.tordaria.zabava.dagger.application.DaggerTvAppComponentProvider;
import com.tordaria.zabava.dagger.v2.aggregators.DaggerPushDependenciesAggregator;
import com.tordaria.zabava.dagger.v2.application.DaggerAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.billing.di.DaggerBillingFeatureComponent;
import ru.rt.video.app.di.DaggerNetworkComponent;
import ru.rt.video.app.pincode.di.DaggerPinCodeComponent;
import ru.rt.video.app.profile.di.DaggerProfileComponent;
import ru.rt.video.app.push.api.IPushNotificationManager;
import ru.rt.video.app.push.api.IPushPrefs;
import ru.rt.video.app.push.api.IResponseNotificationManager;
import ru.rt.video.app.push.api.PushNotificationCreator;
import ru.rt.video.app.push.api.di.IPushDependencies;
import ru.rt.video.app.push.api.events.IBillingEvents;
import ru.rt.video.app.push.api.events.IPinCodeEvents;
import ru.rt.video.app.push.api.events.IProfileEvents;
import ru.rt.video.app.push.api.events.IProfileSettingsEvents;
import ru.rt.video.app.push.api.events.ISessionEvents;
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor;
import ru.rt.video.app.push.internal.PushEventHandler;
import ru.rt.video.app.push.internal.PushNotificationManager;
import ru.rt.video.app.push.internal.ResponseNotificationManager;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IEventsBroadcastManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.di.DaggerUtilsComponent;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

/**
 * Builds push objects from an IPushDependencies. Only the Firebase interactor provider is set up
 * once, in initialize; both notification managers are built anew on every request.
 */
public final class DaggerPushComponent implements PushComponent {
    public final IPushDependencies dependencies;
    public Provider<IRemoteApi> getRemoteApiAndCheckProvider;
    public Provider<IPushPrefs> getPushPrefsAndCheckProvider;
    public Provider<IFirebaseCloudMessagingInteractor> provideFirebaseInteractor$push_userReleaseProvider;
    public final PushModule module;

    /**
     * dependencies must be assigned before initialize runs, because the provider adapters created
     * there copy the field's value when they are constructed.
     */
    public DaggerPushComponent(PushModule module, IPushDependencies dependencies) {
        this.dependencies = dependencies;
        this.module = module;
        this.initialize(module);
    }

    /**
     * Assembles a fresh PushNotificationManager, with its own fresh PushEventHandler, on every
     * call. dependencies must be a DaggerPushDependenciesAggregator, and each sub-component must
     * be the concrete class it is cast to below. Otherwise a ClassCastException is thrown before
     * anything is built.
     */
    public final PushNotificationManager createPushNotificationManager() {
        // Static read kept so the class is initialised before use
        Object companion = PushNotificationManager.companion;
        DaggerPushDependenciesAggregator aggregator = (DaggerPushDependenciesAggregator) this.dependencies;
        NotificationManager notificationManager = ((DaggerAndroidComponent) aggregator.androidComponent).notificationManagerProvider.get();
        Preconditions.checkNotNull(notificationManager, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(notificationManager, "Cannot return null from a non-@Nullable component method");
        IResourceResolver resourceResolver = ((DaggerUtilitiesComponent) aggregator.utilitiesProvider).resourceResolver();
        Preconditions.checkNotNull(resourceResolver, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(resourceResolver, "Cannot return null from a non-@Nullable component method");
        Context context = ((DaggerAndroidComponent) aggregator.androidComponent).context();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
        IPushPrefs pushPrefs = aggregator.getPushPrefs();
        Preconditions.checkNotNull(pushPrefs, "Cannot return null from a non-@Nullable component method");
        LocalBroadcastManager localBroadcastManager = ((DaggerAndroidComponent) aggregator.androidComponent).localBroadcastManager();
        Preconditions.checkNotNull(localBroadcastManager, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(localBroadcastManager, "Cannot return null from a non-@Nullable component method");
        IProfileEvents profileEvents = ((DaggerProfileComponent) aggregator.profileProvider).profileEventsProvider.get();
        Preconditions.checkNotNull(profileEvents, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(profileEvents, "Cannot return null from a non-@Nullable component method");
        IPinCodeEvents pinCodeEvents = ((DaggerPinCodeComponent) aggregator.pinCodeProvider).pinCodeEventsProvider.get();
        Preconditions.checkNotNull(pinCodeEvents, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(pinCodeEvents, "Cannot return null from a non-@Nullable component method");
        IProfileSettingsEvents profileSettingsEvents = ((DaggerProfileComponent) aggregator.profileProvider).profileSettingsEventsProvider.get();
        Preconditions.checkNotNull(profileSettingsEvents, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(profileSettingsEvents, "Cannot return null from a non-@Nullable component method");
        ISessionEvents sessionEvents = ((DaggerProfileComponent) aggregator.profileProvider).sessionEventsProvider.get();
        Preconditions.checkNotNull(sessionEvents, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(sessionEvents, "Cannot return null from a non-@Nullable component method");
        RxSchedulersAbs rxSchedulersAbs = ((DaggerUtilsComponent) aggregator.utilsProvider).rxSchedulersAbs();
        Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
        IBillingEvents billingEvents = ((DaggerBillingFeatureComponent) aggregator.billingFeatureProvider).billingEventsProvider.get();
        Preconditions.checkNotNull(billingEvents, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(billingEvents, "Cannot return null from a non-@Nullable component method");
        CacheManager cacheManager = ((DaggerUtilsComponent) aggregator.utilsProvider).cacheManager();
        Preconditions.checkNotNull(cacheManager, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(cacheManager, "Cannot return null from a non-@Nullable component method");
        IEventsBroadcastManager eventsBroadcastManager = ((DaggerUtilsComponent) aggregator.utilsProvider).eventsBroadcastManagerProvider.get();
        Preconditions.checkNotNull(eventsBroadcastManager, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(eventsBroadcastManager, "Cannot return null from a non-@Nullable component method");
        // The handler takes its eight event and utility sources in constructor order. It is
        // created per manager, so two managers from this component never share a handler.
        PushEventHandler pushEventHandler = new PushEventHandler(profileEvents, pinCodeEvents, profileSettingsEvents,
                sessionEvents, rxSchedulersAbs, billingEvents, cacheManager, eventsBroadcastManager);
        PushNotificationCreator pushNotificationCreator = ((DaggerTvAppComponentProvider) aggregator.coreComponentProvider).pushNotificationCreator();
        Preconditions.checkNotNull(pushNotificationCreator, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(pushNotificationCreator, "Cannot return null from a non-@Nullable component method");
        PackageManager packageManager = ((DaggerAndroidComponent) aggregator.androidComponent).packageManagerProvider.get();
        Preconditions.checkNotNull(packageManager, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(packageManager, "Cannot return null from a non-@Nullable component method");
        ApplicationInfo applicationInfo = ((DaggerAndroidComponent) aggregator.androidComponent).applicationInfoProvider.get();
        Preconditions.checkNotNull(applicationInfo, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(applicationInfo, "Cannot return null from a non-@Nullable component method");
        // Argument order must match the PushNotificationManager constructor. The event handler
        // sits between the broadcast manager and the notification creator.
        return new PushNotificationManager(notificationManager, resourceResolver, context, pushPrefs,
                localBroadcastManager, pushEventHandler, pushNotificationCreator, packageManager, applicationInfo);
    }

    private void initialize(final PushModule module) {
        // Adapters that read the remote API and push prefs from the dependencies each time get()
        // is called, not now.
        this.getRemoteApiAndCheckProvider = new ru_rt_video_app_push_api_di_IPushDependencies_getRemoteApi(this.dependencies);
        this.getPushPrefsAndCheckProvider = new ru_rt_video_app_push_api_di_IPushDependencies_getPushPrefs(this.dependencies);
        // The factory receives the two adapters rather than resolved values. The network component
        // and prefs are therefore touched only when the Firebase interactor is requested.
        this.provideFirebaseInteractor$push_userReleaseProvider = DoubleCheck.provider(new PushModule_ProvideFirebaseInteractor$push_userReleaseFactory(module, this.getRemoteApiAndCheckProvider, this.getPushPrefsAndCheckProvider));
    }

    @Override
    public IPushNotificationManager providePushNotificationManager() {
        // A new manager on every call; a caller that needs one shared instance must keep the
        // returned object.
        PushNotificationManager manager = this.createPushNotificationManager();
        // The module is handed the manager just built, and that same object is what this method
        // returns.
        this.module.providePushNotificationManager(manager);
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
    public IResponseNotificationManager provideResponseNotificationManager() {
        // Taken through the aggregator's own getter here, whereas createPushNotificationManager
        // reads the Android component directly. Both paths need dependencies to be the aggregator
        // type.
        LocalBroadcastManager localBroadcastManager = ((DaggerPushDependenciesAggregator) this.dependencies).getLocalBroadcastManager();
        Preconditions.checkNotNull(localBroadcastManager, "Cannot return null from a non-@Nullable component method");
        // The response manager wraps its own PushNotificationManager, a different object from any
        // returned by providePushNotificationManager.
        PushNotificationManager pushNotificationManager = this.createPushNotificationManager();
        ResponseNotificationManager manager = new ResponseNotificationManager(localBroadcastManager, pushNotificationManager);
        this.module.provideResponseNotificationManager(manager);
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    /**
     * Provider adapter over IPushDependencies. The stored dependencies must be a
     * DaggerPushDependenciesAggregator, or get() throws ClassCastException.
     */
    public static class ru_rt_video_app_push_api_di_IPushDependencies_getPushPrefs implements Provider<IPushPrefs> {

        public final IPushDependencies dependencies;

        public ru_rt_video_app_push_api_di_IPushDependencies_getPushPrefs(IPushDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public IPushPrefs get() {
            IPushPrefs provided = ((DaggerPushDependenciesAggregator) this.dependencies).getPushPrefs();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }

    }

    /**
     * Same pattern, but the remote API is reached through the aggregator's network component,
     * which must be a DaggerNetworkComponent.
     */
    public static class ru_rt_video_app_push_api_di_IPushDependencies_getRemoteApi implements Provider<IRemoteApi> {

        public final IPushDependencies dependencies;

        public ru_rt_video_app_push_api_di_IPushDependencies_getRemoteApi(IPushDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public IRemoteApi get() {
            IRemoteApi provided = ((DaggerNetworkComponent) ((DaggerPushDependenciesAggregator) this.dependencies).networkProvider).getRemoteApi();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }

    }

}
