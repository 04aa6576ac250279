/*
 * Builds each profile interactor from its collaborators and hands some of them out again under
 * their push-event interfaces. The factories imply a call order: age limits before the profile
 * interactor, menu loading before the service interactor, service and blocked-account before
 * session, and session, menu and profile before login. Preferences and CacheManager appear in
 * several factories, so a caller who passes one instance of each makes those interactors share
 * stored state and one cache registry.
 */
package ru.rt.video.app.profile.di

import android.content.Context

import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.profile.interactors.AgeLimitsInteractor
import ru.rt.video.app.profile.interactors.BlockedAccountInteractor
import ru.rt.video.app.profile.interactors.MenuLoadInteractor
import ru.rt.video.app.profile.interactors.ProfileInteractor
import ru.rt.video.app.profile.interactors.ProfileSettingsInteractor
import ru.rt.video.app.profile.interactors.ServiceInteractor
import ru.rt.video.app.profile.interactors.auth.LoginInteractor
import ru.rt.video.app.profile.interactors.auth.SessionInteractor
import ru.rt.video.app.push.api.events.IProfileEvents
import ru.rt.video.app.push.api.events.IProfileSettingsEvents
import ru.rt.video.app.push.api.events.ISessionEvents
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper

class ProfileModule {
    /**
     * The interactor registers its store holder with cacheManager in its constructor, so clearing
     * through that manager also reaches the age levels.
     */
    fun createAgeLimitsInteractor(api: IRemoteApi, memoryPolicyHelper: MemoryPolicyHelper, cacheManager: CacheManager): IAgeLimitsInteractor {
        return AgeLimitsInteractor(api, memoryPolicyHelper, cacheManager)
    }

    fun createBlockedAccountInteractor(remoteApi: IRemoteApi): IBlockedAccountInteractor {
        return BlockedAccountInteractor(remoteApi)
    }

    fun createMenuLoadInteractor(remoteApi: IRemoteApi, preference: IProfilePrefs, systemInfoLoader: SystemInfoLoader, memoryPolicyHelper: MemoryPolicyHelper, cacheManager: CacheManager): IMenuLoadInteractor {
        return MenuLoadInteractor(remoteApi, preference, systemInfoLoader, memoryPolicyHelper, cacheManager)
    }

    /**
     * Needs the result of createAgeLimitsInteractor, so that factory has to run first.
     */
    fun createProfileInteractor(
        api: IRemoteApi,
        cacheManager: CacheManager,
        preferences: IProfilePrefs,
        remindersInteractor: IRemindersInteractor,
        analyticManager: AnalyticManager,
        ageLimitsInteractor: IAgeLimitsInteractor
    ): IProfileInteractor {
        return ProfileInteractor(
            api,
            cacheManager,
            preferences,
            remindersInteractor,
            analyticManager,
            ageLimitsInteractor
        )
    }

    /**
     * Takes the session, menu and profile interactors, so their factories, and those they depend
     * on, must run before this one.
     */
    fun createLoginInteractor(
        api: IRemoteApi,
        preference: IProfilePrefs,
        sessionInteractor: ISessionInteractor,
        menuLoadInteractor: IMenuLoadInteractor,
        billingInteractor: IBillingInteractor,
        remindersInteractor: IRemindersInteractor,
        profileInteractor: IProfileInteractor,
        appsFlyerAnalytics: AppsFlyerAnalyticManager,
        analyticManager: AnalyticManager
    ): ILoginInteractor {
        return LoginInteractor(
            api,
            preference,
            sessionInteractor,
            menuLoadInteractor,
            billingInteractor,
            remindersInteractor,
            profileInteractor,
            appsFlyerAnalytics,
            analyticManager
        )
    }

    fun createSessionInteractor(
        remoteApi: IRemoteApi,
        context: Context,
        preference: IProfilePrefs,
        menuLoadInteractor: IMenuLoadInteractor,
        serviceInteractor: IServiceInteractor,
        cacheManager: CacheManager,
        remindersInteractor: IRemindersInteractor,
        apiBalancer: IApiBalancer,
        blockedAccountInteractor: IBlockedAccountInteractor
    ): ISessionInteractor {
        // The constructor's argument order differs from this method's parameter order: apiBalancer
        // goes second and preference seventh, so an edit here must follow the constructor rather
        // than the parameter list.
        return SessionInteractor(
            remoteApi,
            apiBalancer,
            context,
            menuLoadInteractor,
            serviceInteractor,
            cacheManager,
            preference,
            remindersInteractor,
            blockedAccountInteractor
        )
    }

    /**
     * menuInteractor comes from createMenuLoadInteractor, and the service interactor built here is
     * then an input to createSessionInteractor.
     */
    fun createServiceInteractor(api: IRemoteApi, memoryPolicyHelper: MemoryPolicyHelper, menuInteractor: IMenuLoadInteractor, cacheManager: CacheManager): IServiceInteractor {
        return ServiceInteractor(api, memoryPolicyHelper, menuInteractor, cacheManager)
    }

    fun createProfileSettingsInteractor(api: IRemoteApi, cacheManager: CacheManager, preferences: IProfilePrefs): IProfileSettingsInteractor {
        return ProfileSettingsInteractor(api, cacheManager, preferences)
    }

    /**
     * Casts to the concrete ProfileInteractor, so passing any other IProfileInteractor
     * implementation throws ClassCastException at runtime.
     */
    fun asProfileEvents(profileInteractor: IProfileInteractor): IProfileEvents {
        return profileInteractor as ProfileInteractor
    }

    /**
     * The same instance is returned without a cast, because IProfileSettingsInteractor extends
     * IProfileSettingsEvents.
     */
    fun asProfileSettingsEvents(profileSettingsInteractor: IProfileSettingsInteractor): IProfileSettingsEvents {
        return profileSettingsInteractor
    }

    /**
     * Returned unchanged, which compiles only because ISessionInteractor is a subtype of
     * ISessionEvents.
     */
    fun asSessionEvents(sessionInteractor: ISessionInteractor): ISessionEvents {
        return sessionInteractor
    }
}
