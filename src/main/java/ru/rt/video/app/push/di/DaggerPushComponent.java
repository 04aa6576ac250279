/*
 * Builds the push feature's objects from one IPushDependencies instance, with PushModule supplying
 * the Firebase messaging interactor and receiving each notification manager built for it. The
 * Firebase interactor is memoized per component by a DoubleCheck provider set up in initialize, so
 * it is created at most once, and only when first requested. Notification managers are not cached:
 * createPushNotificationManager builds a new PushNotificationManager with a new PushEventHandler
 * each time, so the push manager, the response manager and every injected MessagingService each
 * hold a separate instance. A null read from the dependencies throws NullPointerException.
 */
package ru.rt.video.app.push.di;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Preconditions;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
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
import ru.rt.video.app.push.service.MessagingService;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IEventsBroadcastManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerPushComponent implements PushComponent {
    /**
     * Source of every external collaborator; its getters are called again each time a manager is
     * built or a service injected, not once at startup.
     */
    public final IPushDependencies dependencies;
    /**
     * Set only in initialize; wraps dependencies.getRemoteApi so the call is deferred until the
     * Firebase factory needs it.
     */
    public Provider<IRemoteApi> getRemoteApiAndCheckProvider;
    /**
     * Wraps dependencies.getPushPrefs for the Firebase factory; the service's own pushPrefs field
     * is read directly instead.
     */
    public Provider<IPushPrefs> getPushPrefsAndCheckProvider;
    /**
     * Memoizing provider: the first get() runs the Firebase factory and every later get() returns
     * that same interactor.
     */
    public Provider<IFirebaseCloudMessagingInteractor> provideFirebaseInteractor$push_userReleaseProvider;
    /**
     * Used for the Firebase factory and as the hook each notification manager is passed through
     * before being returned.
     */
    public final PushModule module;

    public DaggerPushComponent(PushModule module, IPushDependencies dependencies) {
        // The dependencies field must be assigned before initialize, because the provider wrappers
        // created there capture this.dependencies and would otherwise hold null.
        this.dependencies = dependencies;
        this.module = module;
        this.initialize(module);
    }

    /**
     * Assembles a fresh PushNotificationManager, with its own fresh PushEventHandler, on every
     * call.
     */
    public final PushNotificationManager createPushNotificationManager() {
        // Each collaborator is fetched and null-checked in turn; a null throws at that point, so a
        // failure late in the list leaves earlier objects, including the event handler, unused.
        NotificationManager notificationManager = dependencies.getNotificationManager();
        Preconditions.checkNotNull(notificationManager, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(notificationManager, "Cannot return null from a non-@Nullable component method");
        IResourceResolver resourceResolver = dependencies.getResourceResolver();
        Preconditions.checkNotNull(resourceResolver, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(resourceResolver, "Cannot return null from a non-@Nullable component method");
        Context context = dependencies.getContext();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
        IPushPrefs pushPrefs = dependencies.getPushPrefs();
        Preconditions.checkNotNull(pushPrefs, "Cannot return null from a non-@Nullable component method");
        LocalBroadcastManager localBroadcastManager = dependencies.getLocalBroadcastManager();
        Preconditions.checkNotNull(localBroadcastManager, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(localBroadcastManager, "Cannot return null from a non-@Nullable component method");
        IProfileEvents profileEvents = dependencies.getProfileEvents();
        Preconditions.checkNotNull(profileEvents, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(profileEvents, "Cannot return null from a non-@Nullable component method");
        IPinCodeEvents pinCodeEvents = dependencies.getPinCodeEvents();
        Preconditions.checkNotNull(pinCodeEvents, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(pinCodeEvents, "Cannot return null from a non-@Nullable component method");
        IProfileSettingsEvents profileSettingsEvents = dependencies.getProfileSettingsEvents();
        Preconditions.checkNotNull(profileSettingsEvents, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(profileSettingsEvents, "Cannot return null from a non-@Nullable component method");
        ISessionEvents sessionEvents = dependencies.getSessionEvents();
        Preconditions.checkNotNull(sessionEvents, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(sessionEvents, "Cannot return null from a non-@Nullable component method");
        RxSchedulersAbs rxSchedulersAbs = dependencies.getRxSchedulersAbs();
        Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
        IBillingEvents billingEvents = dependencies.getBillingEvents();
        Preconditions.checkNotNull(billingEvents, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(billingEvents, "Cannot return null from a non-@Nullable component method");
        CacheManager cacheManager = dependencies.getCacheManager();
        Preconditions.checkNotNull(cacheManager, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(cacheManager, "Cannot return null from a non-@Nullable component method");
        IEventsBroadcastManager eventsBroadcastManager = dependencies.getEventsBroadcastManager();
        Preconditions.checkNotNull(eventsBroadcastManager, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(eventsBroadcastManager, "Cannot return null from a non-@Nullable component method");
        // The event handler is built here from eight event and utility dependencies rather than
        // fetched, so no two managers share a handler.
        PushEventHandler pushEventHandler = new PushEventHandler(profileEvents, pinCodeEvents, profileSettingsEvents,
                sessionEvents, rxSchedulersAbs, billingEvents, cacheManager, eventsBroadcastManager);
        PushNotificationCreator pushNotificationCreator = dependencies.getPushNotificationCreator();
        Preconditions.checkNotNull(pushNotificationCreator, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(pushNotificationCreator, "Cannot return null from a non-@Nullable component method");
        PackageManager packageManager = dependencies.getPackageManager();
        Preconditions.checkNotNull(packageManager, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(packageManager, "Cannot return null from a non-@Nullable component method");
        ApplicationInfo applicationInfo = dependencies.getApplicationInfo();
        Preconditions.checkNotNull(applicationInfo, "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(applicationInfo, "Cannot return null from a non-@Nullable component method");
        return new PushNotificationManager(notificationManager, resourceResolver, context, pushPrefs,
                localBroadcastManager, pushEventHandler, pushNotificationCreator, packageManager, applicationInfo);
    }

    /**
     * Only creates provider objects; no dependency getter is called and no interactor is built
     * until a provider's get() is invoked.
     */
    private void initialize(final PushModule module) {
        this.getRemoteApiAndCheckProvider = new ru_rt_video_app_push_api_di_IPushDependencies_getRemoteApi(this.dependencies);
        this.getPushPrefsAndCheckProvider = new ru_rt_video_app_push_api_di_IPushDependencies_getPushPrefs(this.dependencies);
        // Wrapping in DoubleCheck.provider gives one interactor per component, created on first
        // use, even though the factory itself builds a new one on each get().
        this.provideFirebaseInteractor$push_userReleaseProvider = DoubleCheck.provider(new PushModule_ProvideFirebaseInteractor$push_userReleaseFactory(module, this.getRemoteApiAndCheckProvider, this.getPushPrefsAndCheckProvider));
    }

    /**
     * Returns a newly built manager on every call, so two calls give two independent managers.
     */
    @Override
    public IPushNotificationManager providePushNotificationManager() {
        PushNotificationManager manager = this.createPushNotificationManager();
        // The module method is called only for its side effects; its return value is discarded and
        // the component returns its own manager.
        this.module.providePushNotificationManager(manager);
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    /**
     * Combines the local broadcast manager with a fresh PushNotificationManager; that inner
     * manager is not the one returned by providePushNotificationManager.
     */
    @Override
    public IResponseNotificationManager provideResponseNotificationManager() {
        // Fetched here for the response manager and fetched again inside
        // createPushNotificationManager; both come from the same getter.
        LocalBroadcastManager localBroadcastManager = this.dependencies.getLocalBroadcastManager();
        Preconditions.checkNotNull(localBroadcastManager, "Cannot return null from a non-@Nullable component method");
        PushNotificationManager pushNotificationManager = this.createPushNotificationManager();
        ResponseNotificationManager manager = new ResponseNotificationManager(localBroadcastManager, pushNotificationManager);
        this.module.provideResponseNotificationManager(manager);
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    /**
     * Fills the service's fields directly; it must run before the service reads any of those
     * fields.
     */
    @Override
    public void inject(MessagingService service) {
        // The Lazy defers interactor creation until the service first asks for it, and reads
        // through the component's memoized provider, so all injected services share one
        // interactor.
        service.fcmInteractorLazy = DoubleCheck.lazy(this.provideFirebaseInteractor$push_userReleaseProvider);
        // Prefs, config provider and Gson are read from dependencies at injection time; a null
        // throws and leaves the service partially injected, since earlier fields were already set.
        service.pushPrefs = Preconditions.checkNotNull(this.dependencies.getPushPrefs(), "Cannot return null from a non-@Nullable component method");
        service.configProvider = Preconditions.checkNotNull(this.dependencies.getConfigProvider(), "Cannot return null from a non-@Nullable component method");
        service.gson = Preconditions.checkNotNull(this.dependencies.getGson(), "Cannot return null from a non-@Nullable component method");
        // Each injected service receives its own newly built notification manager.
        service.pushNotificationManager = this.createPushNotificationManager();
    }

    /**
     * Adapts dependencies.getPushPrefs into a Provider, calling the getter on every get() and
     * rejecting null; it caches nothing.
     */
    public static class ru_rt_video_app_push_api_di_IPushDependencies_getPushPrefs implements Provider<IPushPrefs> {

        public final IPushDependencies dependencies;

        public ru_rt_video_app_push_api_di_IPushDependencies_getPushPrefs(IPushDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public IPushPrefs get() {
            IPushPrefs provided = this.dependencies.getPushPrefs();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }

    }

    /**
     * Same adaptation for dependencies.getRemoteApi; the Firebase factory reaches the remote API
     * only through this wrapper.
     */
    public static class ru_rt_video_app_push_api_di_IPushDependencies_getRemoteApi implements Provider<IRemoteApi> {

        public final IPushDependencies dependencies;

        public ru_rt_video_app_push_api_di_IPushDependencies_getRemoteApi(IPushDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public IRemoteApi get() {
            // A null here surfaces as NullPointerException when the memoized Firebase provider
            // first builds its interactor.
            IRemoteApi provided = this.dependencies.getRemoteApi();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }

    }

}
