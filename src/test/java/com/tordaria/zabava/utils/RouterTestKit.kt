/*
 * Assembles the app's Router over one activity from ModuleTestKit parts, with noOp proxies for
 * collaborators from other modules. It exposes the authorization manager and session interceptor,
 * which tests assert on or plug into a client.
 */
package com.tordaria.zabava.utils

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.dagger.activity.ActivityHolder
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.profile.interactors.auth.LoginInteractor

/** The app's Router over one activity, with the login interactor and interceptors the app gives it. */
class RouterTestKit(val kit: ModuleTestKit, activity: FragmentActivity) {
    val schedulers = trampolineSchedulers
    val authorizationManager = AuthorizationManager(noOp(), noOp(), schedulers, kit.resourceResolver, noOp(),
        ErrorMessageResolver(kit.resourceResolver, kit.prefs))
    val sessionIdInterceptor = SessionIdInterceptor(kit.prefs, kit.cacheManager, ApiModule().createGson())
    /**
     * Kept once because each profileDependencies() call makes a new object with its own lazy
     * AnalyticManager; through this one the login interactor and the router share a single
     * manager.
     */
    private val deps = kit.profileDependencies()
    val router = Router(activity, ActivityHolder(activity), authorizationManager,
        LoginInteractor(kit.api, kit.prefs, noOp(), noOp(), noOp(), noOp(), noOp(),
            deps.getAppsFlyerAnalyticManager(), deps.getAnalyticManager()),
        deps.getAnalyticManager(), noOp(), TvPreferences.create(activity), sessionIdInterceptor,
        CountryNotSupportedInterceptor(kit.prefs))
}
