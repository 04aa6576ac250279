/*
 * Supplies activity-level objects to the graph: view helpers, the Router, popup and reminder
 * managers, item click and selection listeners, and the notification popup factory. Some providers
 * copy holder.activity into the object they build, so later reassigning ActivityHolder.activity
 * does not reach those objects. ReminderNotificationManager, TvPopupManager, Router and
 * TvNotificationPopupFactory receive the holder itself. The providers chain together: the
 * background delegate feeds the selection listener, and the Router, click listener, reminder
 * manager and popup manager all feed the notification popup factory. No provider here is scoped,
 * so each injection point gets a freshly built object.
 */
package com.tordaria.zabava.dagger.activity

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.notifications.TvNotificationPopupFactory
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.common.BackgroundManagerDelegate
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.ItemViewSelectedListener
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.menu.view.MenuIconsCache
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationManager
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.PopupManager
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.TvPopupManager
import com.tordaria.zabava.utils.TvPreferences
import dagger.Module
import dagger.Provides
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.push.api.NotificationPopupFactory
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class ActivityModule(@JvmField val activity: FragmentActivity) {

    @Provides
    fun smartLockManager(activity: FragmentActivity) = SmartLockManager(activity)
    
    @Provides
    fun backgroundManagerDelegate(activityHolder: ActivityHolder) = BackgroundManagerDelegate(activityHolder.activity)

    @Provides
    fun cardPresenterSelector(activityHolder: ActivityHolder, channelCardPresenter: ChannelCardPresenter) = CardPresenterSelector(activityHolder.activity, channelCardPresenter)

    @Provides
    fun itemViewClickedListener(
        router: Router,
        pinCodeHelper: IPinCodeHelper,
        mediaItemInteractor: IMediaItemInteractor,
        serviceInteractor: IServiceInteractor,
        menuLoadInteractor: IMenuLoadInteractor,
        tvInteractor: ITvInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver
    ) = ItemViewClickedListener(
        router,
        pinCodeHelper,
        mediaItemInteractor,
        serviceInteractor,
        rxSchedulersAbs,
        tvInteractor,
        menuLoadInteractor,
        errorMessageResolver
    )

    @Provides
    fun itemViewSelectedListener(
        backgroundManagerDelegate: BackgroundManagerDelegate
    ) = ItemViewSelectedListener(backgroundManagerDelegate)

    @Provides
    fun menuIconsCache(cacheManager: CacheManager): MenuIconsCache {
        // The new cache is handed to CacheManager.register before it is returned, and because this
        // provider is unscoped, each injection builds and registers another cache.
        return MenuIconsCache().also(cacheManager::register)
    }

    @Provides
    fun reminderNotificationManager(activityHolder: ActivityHolder, corePreferences: CorePreferences) =
        ReminderNotificationManager(activityHolder, corePreferences)

    @Provides
    fun popupManager(activityHolder: ActivityHolder, router: Router): PopupManager =
            TvPopupManager(activityHolder, router)

    @Provides
    fun router(
        context: Context,
        activityHolder: ActivityHolder,
        authorizationManager: AuthorizationManager,
        loginInteractor: ILoginInteractor,
        sessionIdInterceptor: SessionIdInterceptor,
        countryNotSupportedInterceptor: CountryNotSupportedInterceptor,
        analyticManager: AnalyticManager,
        pushNotificationManager: IPushNotificationManager,
        tvPreferences: TvPreferences
    ) = Router(context, activityHolder, authorizationManager, loginInteractor, analyticManager,
            pushNotificationManager, tvPreferences, sessionIdInterceptor, countryNotSupportedInterceptor)

    @Provides
    fun notificationPopupFactory(
        activityHolder: ActivityHolder,
        router: Router,
        itemViewClickedListener: ItemViewClickedListener,
        reminderNotificationManager: ReminderNotificationManager,
        popupManager: PopupManager,
        profileInteractor: IProfileInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        profilePrefs: IProfilePrefs
    ): NotificationPopupFactory = TvNotificationPopupFactory(
        activityHolder,
        router,
        itemViewClickedListener,
        reminderNotificationManager,
        popupManager,
        profileInteractor,
        rxSchedulersAbs,
        profilePrefs
    )
}
