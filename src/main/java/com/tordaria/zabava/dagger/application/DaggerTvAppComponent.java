/*
 * Assembles the TV app's object graph with Dagger. The Builder collects five optional modules and
 * fourteen required upstream components, the constructor stores them, and initialize wires
 * app-wide javax.inject providers, some of them memoized through DoubleCheck.
 * createActivityComponent then builds an ActivityComponentImpl on each call, which adds
 * activity-wide providers such as the Router and hands out nested screen components whose inject
 * methods write presenters, routers and listeners straight into fragment and activity fields. Many
 * objects come from the upstream components through the small adapter Provider classes at the end,
 * and many of those adapters cast the interface to a concrete Dagger component class, so the
 * upstream instances passed in must be of those classes. The provider fields stay null until
 * initialize runs, so the constructor must finish before any getter or subcomponent is used.
 */
package com.tordaria.zabava.dagger.application;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Preconditions;
import com.tordaria.zabava.ui.developer.reminders.RemindersDevelopFragment;
import com.tordaria.zabava.ui.developer.logs.LogsFragment;
import com.tordaria.zabava.ui.settings.SettingsActionPresenter;
import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter;
import com.tordaria.zabava.ui.settings.view.SettingsFragment;
import com.tordaria.zabava.dagger.application.DaggerTvAppComponentProvider;
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor;
import com.tordaria.zabava.utils.ChineseDevicesHolder;
import com.tordaria.zabava.interactors.splash.SplashInteractor;
import com.tordaria.zabava.ui.splash.view.SplashFragment;
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment;
import com.tordaria.zabava.ui.epg.details.view.EpgDetailsFragment;
import com.tordaria.zabava.ui.epg.tvguide.view.TvPreviewPlayerFragment;
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment;
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment;
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment;
import com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherFragment;
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment;
import com.tordaria.zabava.ui.tvcard.demo.view.BuyChannelFragment;
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment;
import com.tordaria.zabava.ui.playback.karaoke.view.KaraokePlayerFragment;
import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity;
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepOneFragment;
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepTwoFragment;
import com.tordaria.zabava.ui.authorization.view.AuthorizationSuccessFragment;
import com.tordaria.zabava.ui.devices.DeviceActionPresenter;
import com.tordaria.zabava.ui.devices.view.DevicesListFragment;
import com.tordaria.zabava.ui.devices.view.DeleteDeviceGuidedStepFragment;
import com.tordaria.zabava.ui.devices.view.SwitchDeviceGuidedStepFragment;
import com.tordaria.zabava.ui.settings.agreement.view.TermsFragment;
import com.tordaria.zabava.ui.otttv.view.ActivateOttTvSuccessFragment;
import com.tordaria.zabava.ui.otttv.view.ActivateOttTvFragment;
import com.tordaria.zabava.ui.menu.view.MenuFragment;
import com.tordaria.zabava.ui.logout.view.LogoutConfirmationFragment;
import com.tordaria.zabava.ui.help.view.HelpFragment;
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment;
import com.tordaria.zabava.ui.error.general.view.ErrorFragment;
import com.tordaria.zabava.dagger.accountinfo.AccountInfoComponent;
import com.tordaria.zabava.dagger.accountinfo.AccountInfoModule;
import com.tordaria.zabava.dagger.activity.ActivityComponent;
import com.tordaria.zabava.dagger.activity.ActivityHolder;
import com.tordaria.zabava.dagger.activity.ActivityModule;
import com.tordaria.zabava.dagger.activity.ActivityModule_ProvideActivity$tv_userReleaseFactory;
import com.tordaria.zabava.dagger.activity.ActivityModule_ProvideActivityHolder$tv_userReleaseFactory;
import com.tordaria.zabava.dagger.activity.ActivityModule_ProvideBackgroundManagerDelegate$tv_userReleaseFactory;
import com.tordaria.zabava.dagger.activity.ActivityModule_ProvideMenuIconsCache$tv_userReleaseFactory;
import com.tordaria.zabava.dagger.activity.ActivityModule_ProvideReminderNotificationManager$tv_userReleaseFactory;
import com.tordaria.zabava.dagger.activity.ActivityModule_ProvideRouter$tv_userReleaseFactory;
import com.tordaria.zabava.dagger.activity.ActivityModule_ProvideSmartLockManager$tv_userReleaseFactory;
import com.tordaria.zabava.dagger.authorization.AuthorizationComponent;
import com.tordaria.zabava.dagger.authorization.AuthorizationModule;
import com.tordaria.zabava.dagger.billing.BillingComponent;
import com.tordaria.zabava.dagger.billing.BillingModule;
import com.tordaria.zabava.dagger.billing.BillingModule_ProvideBillingHelper$tv_userReleaseFactory;
import com.tordaria.zabava.dagger.billing.BillingModule_ProvideBillingPresenter$tv_userReleaseFactory;
import com.tordaria.zabava.dagger.billing.BillingModule_ProvideTestBillingPresenter$tv_userReleaseFactory;
import com.tordaria.zabava.dagger.buywithcard.BuyWithCardComponent;
import com.tordaria.zabava.dagger.buywithcard.BuyWithCardModule;
import com.tordaria.zabava.dagger.changeaccountsettings.ChangeAccountSettingsComponent;
import com.tordaria.zabava.dagger.changeaccountsettings.ChangeAccountSettingsModule;
import com.tordaria.zabava.dagger.channel.ChannelDemoComponent;
import com.tordaria.zabava.dagger.channel.ChannelDemoModule;
import com.tordaria.zabava.dagger.channelswitcher.ChannelSwitcherComponent;
import com.tordaria.zabava.dagger.channelswitcher.ChannelSwitcherModule;
import com.tordaria.zabava.dagger.choosebankcard.ChooseCardComponent;
import com.tordaria.zabava.dagger.choosebankcard.ChooseCardModule;
import com.tordaria.zabava.dagger.deletecard.DeleteBankCardComponent;
import com.tordaria.zabava.dagger.deletecard.DeleteBankCardModule;
import com.tordaria.zabava.dagger.devices.DevicesListComponent;
import com.tordaria.zabava.dagger.devices.DevicesListModule;
import com.tordaria.zabava.dagger.epg.EpgComponent;
import com.tordaria.zabava.dagger.epg.EpgModule;
import com.tordaria.zabava.dagger.error.ErrorComponent;
import com.tordaria.zabava.dagger.error.ErrorModule;
import com.tordaria.zabava.dagger.help.HelpComponent;
import com.tordaria.zabava.dagger.help.HelpModule;
import com.tordaria.zabava.dagger.logout.LogoutConfirmationComponent;
import com.tordaria.zabava.dagger.logout.LogoutConfirmationModule;
import com.tordaria.zabava.dagger.mediaitem.MediaItemDetailsComponent;
import com.tordaria.zabava.dagger.mediaitem.MediaItemDetailsModule;
import com.tordaria.zabava.dagger.mediaitem.MediaItemListComponent;
import com.tordaria.zabava.dagger.mediaitem.MediaItemListModule;
import com.tordaria.zabava.dagger.mediaitem.PurchasesComponent;
import com.tordaria.zabava.dagger.mediaitem.PurchasesModule;
import com.tordaria.zabava.dagger.mediaitem.SeasonsComponent;
import com.tordaria.zabava.dagger.mediaitem.SeasonsModule;
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListComponent;
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListModule;
import com.tordaria.zabava.dagger.mediaview.MediaViewComponent;
import com.tordaria.zabava.dagger.mediaview.MediaViewModule;
import com.tordaria.zabava.dagger.menu.MenuComponent;
import com.tordaria.zabava.dagger.menu.MenuModule;
import com.tordaria.zabava.dagger.mycollection.MyCollectionComponent;
import com.tordaria.zabava.dagger.mycollection.MyCollectionModule;
import com.tordaria.zabava.dagger.myscreen.MyScreenComponent;
import com.tordaria.zabava.dagger.myscreen.MyScreenModule;
import com.tordaria.zabava.dagger.otttv.ActivateOttTvComponent;
import com.tordaria.zabava.dagger.otttv.ActivateOttTvModule;
import com.tordaria.zabava.dagger.pin.PinComponent;
import com.tordaria.zabava.dagger.pin.PinModule;
import com.tordaria.zabava.dagger.profile.ProfileComponent;
import com.tordaria.zabava.dagger.profile.ProfileModule;
import com.tordaria.zabava.dagger.promo.ActivatePromocodeComponent;
import com.tordaria.zabava.dagger.promo.ActivatePromocodeModule;
import com.tordaria.zabava.dagger.purchase.PurchaseHistoryComponent;
import com.tordaria.zabava.dagger.purchase.PurchaseHistoryModule;
import com.tordaria.zabava.dagger.qa.QaComponent;
import com.tordaria.zabava.dagger.qa.QaModule;
import com.tordaria.zabava.dagger.refill.RefillComponent;
import com.tordaria.zabava.dagger.refill.RefillModule;
import com.tordaria.zabava.dagger.refillneeded.RefillNeededComponent;
import com.tordaria.zabava.dagger.refillneeded.RefillNeededModule;
import com.tordaria.zabava.dagger.reminders.RemindersComponent;
import com.tordaria.zabava.dagger.reminders.RemindersModule;
import com.tordaria.zabava.ui.mediapositions.view.ClearHistoryFragment;
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionActionsFragment;
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionListFragment;
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationDialog;
import com.tordaria.zabava.ui.reminders.view.RemindersListFragment;
import com.tordaria.zabava.ui.search.view.SearchFragment;
import ru.rt.video.app.reminders.api.INotificationTimeHelper;
import com.tordaria.zabava.dagger.salescreen.SaleScreenComponent;
import com.tordaria.zabava.dagger.salescreen.SaleScreenModule;
import com.tordaria.zabava.dagger.search.SearchComponent;
import com.tordaria.zabava.dagger.search.SearchModule;
import com.tordaria.zabava.dagger.search.TVSearchInteractorModule;
import com.tordaria.zabava.dagger.search.TVSearchInteractorModule_ProvideSearchInteractor$tv_userReleaseFactory;
import com.tordaria.zabava.dagger.service.ServiceComponent;
import com.tordaria.zabava.dagger.service.ServiceModule;
import com.tordaria.zabava.dagger.splash.SplashComponent;
import com.tordaria.zabava.dagger.splash.SplashModule;
import com.tordaria.zabava.dagger.terms.TermsComponent;
import com.tordaria.zabava.dagger.terms.TermsModule;
import com.tordaria.zabava.dagger.tv.TvComponent;
import com.tordaria.zabava.dagger.tv.TvModule;
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.DaggerAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideChannelPreviewInteractor$core_userReleaseFactory;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideContentAvailabilityInteractor$core_userReleaseFactory;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideDevicesInteractor$core_userReleaseFactory;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideKaraokeInteractor$core_userReleaseFactory;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideMultiScreenInteractor$core_userReleaseFactory;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideMyCollectionInteractor$core_userReleaseFactory;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideOfferInteractor$core_userReleaseFactory;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideOfflineInteractor$core_userReleaseFactory;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvidePurchaseHistoryInteractor$core_userReleaseFactory;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideTimeSyncControllerFactory;
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideVodDictionariesInteractorFactory;
import com.tordaria.zabava.dagger.vod.VodComponent;
import com.tordaria.zabava.dagger.vod.VodModule;
import com.tordaria.zabava.download.HlsPlaylistParser_Factory;
import com.tordaria.zabava.download.OfflineAssetSizeCalculator;
import com.tordaria.zabava.download.OfflineAssetSizeCalculator_Factory;
import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor;
import com.tordaria.zabava.interactors.content.ContentAvailabilityInteractor;
import com.tordaria.zabava.interactors.content.ContentAvailabilityInteractor_Factory;
import com.tordaria.zabava.interactors.content.IContentAvailabilityInteractor;
import com.tordaria.zabava.interactors.devices.DevicesInteractor;
import com.tordaria.zabava.interactors.dictionaries.VodDictionariesInteractor;
import com.tordaria.zabava.interactors.multiscreen.MultiScreenInteractor;
import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsFragment;
import com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsFragment;
import com.tordaria.zabava.ui.myscreen.view.MyScreenFragment;
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor;
import com.tordaria.zabava.ui.mycollection.view.MyCollectionFragment;
import com.tordaria.zabava.interactors.offer.OfferInteractor;
import com.tordaria.zabava.interactors.offline.download.DownloadController;
import com.tordaria.zabava.interactors.offline.download.DownloadErrorHandler;
import com.tordaria.zabava.interactors.offline.download.DownloadErrorHandler_Factory;
import com.tordaria.zabava.interactors.offline.download.interfaces.DownloadNotificationManager;
import com.tordaria.zabava.interactors.payments.PurchaseHistoryInteractor;
import com.tordaria.zabava.interactors.search.SearchInteractor;
import com.tordaria.zabava.receiver.UpdateAppHandler;
import com.tordaria.zabava.smartlock.SmartLockManager;
import com.tordaria.zabava.ui.common.BackgroundManagerDelegate;
import com.tordaria.zabava.ui.common.CardPresenterSelector;
import com.tordaria.zabava.ui.mediaitem.purchases.view.PurchaseOptionFragment;
import com.tordaria.zabava.ui.common.ItemViewClickedListener;
import com.tordaria.zabava.ui.common.ItemViewSelectedListener;
import com.tordaria.zabava.ui.developer.purchase.presenter.TestBillingPresenter;
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter;
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter;
import com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter;
import com.tordaria.zabava.ui.mediaview.MediaViewDetailsFragment;
import com.tordaria.zabava.ui.mediaview.view.MediaViewFragment;
import com.tordaria.zabava.ui.mediaview.cardpresenters.MatrosovChannelCardPresenter;
import com.tordaria.zabava.ui.menu.view.MenuIconsCache;
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter;
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationManager;
import com.tordaria.zabava.utils.AuthorizationManager;
import com.tordaria.zabava.utils.ConnectionStatusObserver;
import com.tordaria.zabava.utils.CorePreferences;
import com.tordaria.zabava.utils.ErrorMessageResolver;
import com.tordaria.zabava.utils.PopupManager;
import com.tordaria.zabava.utils.Router;
import com.tordaria.zabava.utils.Toaster;
import com.tordaria.zabava.utils.TvPreferences;
import com.tordaria.zabava.utils.timesync.TimeSyncController;

import dagger.internal.DoubleCheck;

import com.tordaria.zabava.ui.pin.view.PinFragment;
import com.tordaria.zabava.ui.profile.view.DeleteProfileFragment;
import com.tordaria.zabava.ui.profile.view.EditProfileFragment;
import com.tordaria.zabava.ui.profile.view.NewProfileFragment;
import com.tordaria.zabava.ui.profile.view.ProfileActionsStepFragment;
import com.tordaria.zabava.ui.profile.view.ProfilesListFragment;
import com.tordaria.zabava.ui.promo.view.ActivatePromocodeFragment;
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeSelectVerificationFragment;
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeVerificationFragment;
import com.tordaria.zabava.ui.salescreen.view.SaleScreenFragment;
import com.tordaria.zabava.ui.service.details.view.ServiceDetailsFragment;
import com.tordaria.zabava.ui.service.list.view.ServiceListFragment;
import com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeFragment;
import com.tordaria.zabava.ui.accountsettings.AccountSettingsActionPresenter;
import com.tordaria.zabava.ui.accountsettings.presenter.AccountSettingsPresenter;
import com.tordaria.zabava.ui.accountsettings.view.AccountSettingsFragment;
import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment;
import com.tordaria.zabava.ui.purchase.refill.RefillActivity;
import com.tordaria.zabava.ui.purchase.refill.view.RefillAccountFragment;
import com.tordaria.zabava.ui.purchase.refillneeded.RefillNeededActivity;
import com.tordaria.zabava.ui.purchase.history.view.PurchaseHistoryFragment;
import com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoFragment;
import com.tordaria.zabava.ui.purchase.card.BankCardActivity;
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyConfirmationFragment;
import com.tordaria.zabava.ui.purchase.card.view.deletecard.DeleteBankCardFragment;
import com.tordaria.zabava.ui.purchase.info.view.AccountInfoFragment;
import ru.rt.video.app.payment.api.utils.BindBankCardDispatcher;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.rt.video.app.analytic.AnalyticManager;
import ru.rt.video.app.analytic.AppLifecycleObserver;
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager;
import ru.rt.video.app.analytic.di.DaggerAnalyticsComponent;
import ru.rt.video.app.analytic.di.IAnalyticsProvider;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor;
import ru.rt.video.app.api.interceptor.SessionIdInterceptor;
import ru.rt.video.app.billing.api.IBillingEventsManager;
import ru.rt.video.app.billing.api.IBillingHelper;
import ru.rt.video.app.billing.api.IBillingInteractor;
import ru.rt.video.app.billing.api.IBillingManager;
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider;
import ru.rt.video.app.billing.di.DaggerBillingFeatureComponent;
import ru.rt.video.app.blocking.di.IBlockingProvider;
import ru.rt.video.app.database.download.DownloadDatabase;
import ru.rt.video.app.database.download.di.OfflineLoadingModule;
import ru.rt.video.app.database.download.di.OfflineLoadingModule_ProvideOfflineDatabase$database_userReleaseFactory;
import ru.rt.video.app.database.download.repository.DownloadRepository;
import ru.rt.video.app.database.download.repository.DownloadRepository_Factory;
import ru.rt.video.app.database.download.repository.IDownloadRepository;
import ru.rt.video.app.database.download.utils.OfflineAssetsHelper;
import ru.rt.video.app.di.DaggerNetworkComponent;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.domain.api.di.IDomainProvider;
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor;
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor;
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor;
import ru.rt.video.app.domain.api.tv.ITvInteractor;
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent;
import ru.rt.video.app.payment.api.di.DaggerPaymentsApiComponent;
import ru.rt.video.app.payment.api.di.IPaymentsApiProvider;
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor;
import ru.rt.video.app.pincode.api.di.IPinCodeProvider;
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper;
import ru.rt.video.app.pincode.di.DaggerPinCodeComponent;
import ru.rt.video.app.pincode.api.interactor.IPinInteractor;
import ru.rt.video.app.profile.api.di.IProfileProvider;
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor;
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor;
import ru.rt.video.app.profile.api.interactors.IProfileInteractor;
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor;
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor;
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.profile.di.DaggerProfileComponent;
import ru.rt.video.app.push.PushNotificationReceiver;
import ru.rt.video.app.push.api.IPushNotificationManager;
import ru.rt.video.app.push.api.NotificationPopupFactory;
import ru.rt.video.app.push.api.di.IPushProvider;
import ru.rt.video.app.push.api.events.ISessionEvents;
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor;
import ru.rt.video.app.push.di.DaggerPushComponent;
import ru.rt.video.app.reminders.api.IRemindersInteractor;
import ru.rt.video.app.reminders.api.di.IRemindersProvider;
import ru.rt.video.app.reminders.di.DaggerRemindersComponent;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.FileUtils;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.di.DaggerUtilsComponent;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;
import android.net.ConnectivityManager;
import com.tordaria.zabava.dagger.application.TvAppModule;
import com.tordaria.zabava.log.FileLogger;
import com.tordaria.zabava.utils.fabric.FabricInitializer;
import ru.rt.video.app.utils.IAppSignatureInspector;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.log.LogApiManager;
import com.tordaria.zabava.notifications.PopupFragment;

public final class DaggerTvAppComponent implements TvAppComponent {
  /**
   * Kept for direct calls after construction. Several of its uses, such as the EPG card presenter
   * builder and the click listener factory, cast it to DaggerUtilsComponent, so those paths fail
   * with ClassCastException if another implementation is passed in. The app signature inspector
   * getter calls it through the interface instead.
   */
  public final IUtilsProvider iUtilsProvider;

  /**
   * Read by the screen injectors for interactors that have no provider field here, such as the
   * favorites interactor. Most of those reads cast it to DaggerDomainComponent; the media item
   * details injector calls getFavoritesInteractor through the interface.
   */
  public final IDomainProvider iDomainProvider;

  /**
   * Source of file helpers, preferences, resolvers and the file logger. Several reads go past the
   * interface to fields of DaggerUtilitiesComponent, such as fabricInitializerProvider,
   * offlineAssetsHelperProvider and ratingPrefsProvider, so that class is required on those paths.
   */
  public final IUtilitiesProvider iUtilitiesProvider;

  /**
   * Returned unchanged by getCoreComponentProvider and asked for the config provider by
   * configProvider. The help and player error injectors instead cast it to
   * DaggerTvAppComponentProvider before asking for the same config.
   */
  public final ICoreComponentProvider iCoreComponentProvider;

  /**
   * Supplies the remote API, the HTTP client, both interceptors, the log API manager, the system
   * info loader, the API balancer and the service discovery API. Most injector reads cast it to
   * DaggerNetworkComponent; logApiManager goes through the interface.
   */
  public final INetworkProvider iNetworkProvider;

  /**
   * Supplies Context, ConnectivityManager and Toaster. The context adapter, the toaster adapter,
   * both card presenter builders and the update handler factory cast it to DaggerAndroidComponent.
   */
  public final IAndroidComponent iAndroidComponent;

  /**
   * Profile, login, session, service, menu load, settings and age limit interactors come from
   * here. Direct reads cast it to DaggerProfileComponent, and some read its fields, such as
   * sessionEvents and blockedAccountInteractor.
   */
  public final IProfileProvider iProfileProvider;

  /**
   * The PIN code helper and the PIN interactor come from here, through a DaggerPinCodeComponent
   * cast in every direct read and in the helper adapter.
   */
  public final IPinCodeProvider iPinCodeProvider;

  /**
   * Stored from the builder, which refuses to build without it.
   */
  public final IBlockingProvider iBlockingProvider;

  /**
   * The billing interactor, manager and events manager are pulled from it through a
   * DaggerBillingFeatureComponent cast, either in adapters or, for the media view presenter,
   * directly.
   */
  public final IBillingFeatureProvider iBillingFeatureProvider;

  /**
   * The analytic, AppsFlyer and lifecycle managers come from here, as do the TV and media player
   * analytics helpers and the log spy manager that the log screen reads as a field of
   * DaggerAnalyticsComponent.
   */
  public final IAnalyticsProvider iAnalyticsProvider;

  /**
   * Gives the push notification manager and the cloud messaging interactor; the second is read
   * from a field provider of DaggerPushComponent.
   */
  public final IPushProvider iPushProvider;

  /**
   * Gives the reminders interactor and, read as fields of DaggerRemindersComponent, the
   * notification time helper for the reminder dialog and the alarm manager for the splash
   * interactor.
   */
  public final IRemindersProvider iRemindersProvider;

  /**
   * Only the payments interactor is taken from it, through a DaggerPaymentsApiComponent cast in
   * its adapter.
   */
  public final IPaymentsApiProvider iPaymentsApiProvider;

  /**
   * Kept after initialize because provideChannelCardPresenter and provideEpgCardPresenter call it
   * on every request and build a new presenter each time.
   */
  public final TvUtilsModule tvUtilsModule;

  /**
   * Kept because the splash injector calls its splashInteractor method directly, building a new
   * interactor per injection instead of going through a provider.
   */
  public final InteractorsModule interactorsModule;

  /**
   * Unscoped: each get asks the Android component for its Context again. Several memoized
   * providers below take it as input, so it must be assigned before them.
   */
  public Provider<Context> contextProvider;

  /**
   * Memoized by DoubleCheck, so the first get builds one notification creator and every later get,
   * including the one from the offline interactor factory, returns that instance.
   */
  public Provider<DownloadNotificationManager> provideTvDownloadNotificationCreator$tv_userReleaseProvider;

  /**
   * Unscoped adapter; fileUtils returns whatever the utilities component hands back at each call.
   */
  public Provider<FileUtils> fileUtilsProvider;

  /**
   * The download database exists once per component: the DoubleCheck wrapper opens it on the first
   * get only and keeps it.
   */
  public Provider<DownloadDatabase> provideOfflineDatabase$database_userReleaseProvider;

  public Provider<OfflineAssetsHelper> offlineAssetsHelperProvider;

  /**
   * Plain factory: each get builds a new DownloadRepository over the shared database and the
   * assets helper.
   */
  public Provider<DownloadRepository> downloadRepositoryProvider;

  /**
   * The same factory behind a DoubleCheck and typed as the interface. Gets through this field
   * share one repository, while gets through downloadRepositoryProvider each make a new one.
   */
  public Provider<IDownloadRepository> bindDownloadRepository$core_userReleaseProvider;

  /**
   * Handed to many presenters. It is unscoped, so each get calls the utils component again;
   * whether that returns one object is up to the utils component.
   */
  public Provider<RxSchedulersAbs> rxSchedulersAbsProvider;

  /**
   * Memoized download controller built by TvAppModule from the Context provider.
   */
  public Provider<DownloadController> provideDownloadController$tv_userReleaseProvider;

  /**
   * Unscoped adapter to the utilities component's resource resolver; the error handler factory and
   * most screen presenters read it.
   */
  public Provider<IResourceResolver> resourceResolverProvider;

  /**
   * Unscoped factory: every get builds a new DownloadErrorHandler around the resource resolver.
   */
  public Provider<DownloadErrorHandler> downloadErrorHandlerProvider;

  /**
   * Holds the client that the network component returns from getCleanOkHttpClient; its only use
   * here is the offline asset size calculator.
   */
  public Provider<OkHttpClient> clearOkHttpClientProvider;

  /**
   * Unscoped factory: each get builds a new calculator from the clean HTTP client, the HLS
   * playlist parser factory and the Context.
   */
  public Provider<OfflineAssetSizeCalculator> offlineAssetSizeCalculatorProvider;

  /**
   * Unscoped adapter: each get calls the Android component module's toaster method again.
   */
  public Provider<Toaster> provideToaster$tv_userReleaseProvider;

  /**
   * Common input of most interactor providers below and of the splash interactor; unscoped, so
   * each get reaches the network component.
   */
  public Provider<IRemoteApi> remoteApiProvider;

  /**
   * Memoized time sync controller. The splash injector receives it only wrapped in a Lazy, so the
   * controller is first built when the splash interactor asks for it.
   */
  public Provider<TimeSyncController> provideTimeSyncControllerProvider;

  /**
   * Memoized connection status observer; getConnectionStatusObserver returns this provider and
   * both error presenters read it, so they see one observer.
   */
  public Provider<ConnectionStatusObserver> provideConnectionStatusObserver$tv_userReleaseProvider;

  public Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;

  /**
   * Unscoped cache manager adapter; the search and my collection interactors and the activity's
   * menu icons cache are built on it.
   */
  public Provider<CacheManager> cacheManagerProvider;

  /**
   * Memoized search interactor, one per application component, read only by the search screen
   * injector.
   */
  public Provider<SearchInteractor> provideSearchInteractor$tv_userReleaseProvider;

  public Provider<IMediaItemInteractor> mediaItemInteractorProvider;

  public Provider<ITvInteractor> tvInteractorProvider;

  public Provider<IProfileInteractor> profileInteractorProvider;

  public Provider<ErrorMessageResolver> errorMessageResolverProvider;

  /**
   * Memoized AuthorizationManager shared by the router, the menu presenter, the device switcher,
   * both authorization steps and the my screen presenter.
   */
  public Provider<AuthorizationManager> provideAuthorizationManager$tv_userReleaseProvider;

  public Provider<ILoginInteractor> loginInteractorProvider;

  /**
   * Both interceptors are inputs of the activity router; they are fetched from the network
   * component on each get.
   */
  public Provider<SessionIdInterceptor> sessionIdInterceptorProvider;

  public Provider<CountryNotSupportedInterceptor> countryNotSupportedInterceptorProvider;

  public Provider<AnalyticManager> analyticManagerProvider;

  public Provider<IPushNotificationManager> pushNotificationManagerProvider;

  /**
   * Memoized TvPreferences built from the Context; the activity router is its only consumer in
   * this component.
   */
  public Provider<TvPreferences> provideTvPreferences$tv_userReleaseProvider;

  /**
   * Unscoped adapter; each get asks the utilities component for CorePreferences again, and
   * getPreferences passes that result through.
   */
  public Provider<CorePreferences> corePreferencesProvider;

  public Provider<ISessionInteractor> sessionInteractorProvider;

  /**
   * This and the next three providers reach the splash interactor only through DoubleCheck.lazy
   * wrappers, so their objects are fetched when the interactor first calls get on them.
   */
  public Provider<IBillingInteractor> billingInteractorProvider;

  public Provider<IRemindersInteractor> remindersInteractorProvider;

  public Provider<AppLifecycleObserver> appLifecycleObserverProvider;

  public Provider<IFirebaseCloudMessagingInteractor> firebaseCloudMessagingInteractorProvider;

  /**
   * Memoized VOD dictionaries interactor built from the remote API.
   */
  public Provider<VodDictionariesInteractor> provideVodDictionariesInteractorProvider;

  /**
   * Unscoped factory: each get builds a new ContentAvailabilityInteractor over the remote API
   * provider.
   */
  public Provider<ContentAvailabilityInteractor> contentAvailabilityInteractorProvider;

  /**
   * Memoized interface binding built from the factory above; the VOD and TV channel presenters
   * both receive its single instance.
   */
  public Provider<IContentAvailabilityInteractor> provideContentAvailabilityInteractor$core_userReleaseProvider;

  public Provider<IKaraokeInteractor> provideKaraokeInteractor$core_userReleaseProvider;

  public Provider<DevicesInteractor> provideDevicesInteractor$core_userReleaseProvider;

  public Provider<IMediaPositionInteractor> mediaPositionInteractorProvider;

  public Provider<MultiScreenInteractor> provideMultiScreenInteractor$core_userReleaseProvider;

  public Provider<MyCollectionInteractor> provideMyCollectionInteractor$core_userReleaseProvider;

  public Provider<ChannelPreviewInteractor> provideChannelPreviewInteractor$core_userReleaseProvider;

  public Provider<PurchaseHistoryInteractor> providePurchaseHistoryInteractor$core_userReleaseProvider;

  /**
   * Unscoped adapter to the billing feature component's manager; the billing screen component
   * reaches it through getBillingManagerProvider.
   */
  public Provider<IBillingManager> billingManagerProvider;

  public Provider<IPaymentsInteractor> paymentsInteractorProvider;

  public Provider<AppsFlyerAnalyticManager> appsFlyerAnalyticManagerProvider;

  public Provider<IPinCodeHelper> pinCodeHelperProvider;

  /**
   * Unscoped adapter to the billing events manager, passed to many list, detail and purchase
   * presenters.
   */
  public Provider<IBillingEventsManager> billingEventsManagerProvider;

  /**
   * Memoized offer interactor built from the remote API, read only by the terms screen.
   */
  public Provider<OfferInteractor> provideOfferInteractor$core_userReleaseProvider;

  /**
   * Builder.build calls this after it has put in default instances for any unset module and
   * checked that every upstream component was set, so no parameter is null on that path.
   */
  public DaggerTvAppComponent(TvAppModule tvAppModuleParam,
      InteractorsModule interactorsModuleParam,
      TVSearchInteractorModule tVSearchInteractorModuleParam, TvUtilsModule tvUtilsModuleParam,
      OfflineLoadingModule offlineLoadingModuleParam, ICoreComponentProvider iCoreComponentProviderParam,
      IAndroidComponent iAndroidComponentParam, IUtilitiesProvider iUtilitiesProviderParam, IAnalyticsProvider iAnalyticsProviderParam,
      INetworkProvider iNetworkProviderParam, IDomainProvider iDomainProviderParam,
      IUtilsProvider iUtilsProviderParam, IRemindersProvider iRemindersProviderParam,
      IBillingFeatureProvider iBillingFeatureProviderParam, IPushProvider iPushProviderParam,
      IPinCodeProvider iPinCodeProviderParam, IProfileProvider iProfileProviderParam,
      IPaymentsApiProvider iPaymentsApiProviderParam, IBlockingProvider iBlockingProviderParam) {
    // The upstream components are stored first so that methods and nested classes can reach them
    // later; the provider fields remain null until initialize, called at the end, assigns them.
    this.iUtilsProvider = iUtilsProviderParam;
    this.iDomainProvider = iDomainProviderParam;
    this.iUtilitiesProvider = iUtilitiesProviderParam;
    this.iCoreComponentProvider = iCoreComponentProviderParam;
    this.iNetworkProvider = iNetworkProviderParam;
    this.iAndroidComponent = iAndroidComponentParam;
    this.iProfileProvider = iProfileProviderParam;
    this.iPinCodeProvider = iPinCodeProviderParam;
    this.iBlockingProvider = iBlockingProviderParam;
    this.iBillingFeatureProvider = iBillingFeatureProviderParam;
    this.iAnalyticsProvider = iAnalyticsProviderParam;
    this.iPushProvider = iPushProviderParam;
    this.iRemindersProvider = iRemindersProviderParam;
    this.iPaymentsApiProvider = iPaymentsApiProviderParam;
    // Of the five modules only these two get fields; TvAppModule, TVSearchInteractorModule and
    // OfflineLoadingModule live on only inside the factories that initialize builds.
    this.interactorsModule = interactorsModuleParam;
    this.tvUtilsModule = tvUtilsModuleParam;
    // Receives the raw parameters rather than the fields, so the wiring does not depend on the
    // assignments above, but no provider field can be used before this call returns.
    initialize(tvAppModuleParam, interactorsModuleParam, tVSearchInteractorModuleParam, tvUtilsModuleParam, offlineLoadingModuleParam, iCoreComponentProviderParam, iAndroidComponentParam, iUtilitiesProviderParam, iAnalyticsProviderParam, iNetworkProviderParam, iDomainProviderParam, iUtilsProviderParam, iRemindersProviderParam, iBillingFeatureProviderParam, iPushProviderParam, iPinCodeProviderParam, iProfileProviderParam, iPaymentsApiProviderParam, iBlockingProviderParam);
  }

  /**
   * Builds a new ChannelCardPresenter on every call from the kept TvUtilsModule and the Android
   * Context; nothing is cached, so every fragment field and every card presenter selector gets its
   * own instance. It is static so that nested classes can pass in the outer component.
   */
  public static ChannelCardPresenter provideChannelCardPresenter(DaggerTvAppComponent tvAppComponent) {
    TvUtilsModule module = tvAppComponent.tvUtilsModule;
    Context context = ((DaggerAndroidComponent) tvAppComponent.iAndroidComponent).provideContext();
    // checkNotNull throws NullPointerException with the given message when the context is null, so
    // the module is never called with a null Context; the same guard follows the module call.
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    ChannelCardPresenter presenter = module.provideChannelCardPresenter(context);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  /**
   * Static accessors like this return the very provider objects stored in the fields, so a nested
   * class that uses them shares the same memoized instances as one that reads the field directly.
   */
  public static Provider getAnalyticManagerProvider(DaggerTvAppComponent tvAppComponent) {
    return tvAppComponent.analyticManagerProvider;
  }

  public static Provider getCacheManagerProvider(DaggerTvAppComponent tvAppComponent) {
    return tvAppComponent.cacheManagerProvider;
  }

  /**
   * Returns the stored upstream core component unchanged, with no cast or null check.
   */
  public static ICoreComponentProvider getCoreComponentProvider(DaggerTvAppComponent tvAppComponent) {
    return tvAppComponent.iCoreComponentProvider;
  }

  /**
   * Builds a new EpgCardPresenter per call, like provideChannelCardPresenter, but asks the domain
   * and utils components directly for the TV interactor and schedulers instead of using
   * tvInteractorProvider and rxSchedulersAbsProvider. Each upstream result is null-checked before
   * the module runs, so a null fails here rather than inside the presenter.
   */
  public static EpgCardPresenter provideEpgCardPresenter(DaggerTvAppComponent tvAppComponent) {
    TvUtilsModule module = tvAppComponent.tvUtilsModule;
    Context context = ((DaggerAndroidComponent) tvAppComponent.iAndroidComponent).provideContext();
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    ITvInteractor tvInteractor = ((DaggerDomainComponent) tvAppComponent.iDomainProvider).getTvInteractor();
    Preconditions.checkNotNull(tvInteractor, "Cannot return null from a non-@Nullable component method");
    RxSchedulersAbs rxSchedulersAbs = ((DaggerUtilsComponent) tvAppComponent.iUtilsProvider).getRxSchedulersAbs();
    Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
    EpgCardPresenter presenter = module.provideEpgCardPresenter(context, tvInteractor, rxSchedulersAbs);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  /**
   * Returns the memoized my collection provider; like the other accessors it does not call get, so
   * nothing is built by calling it.
   */
  public static Provider getMyCollectionInteractorProvider(DaggerTvAppComponent tvAppComponent) {
    return tvAppComponent.provideMyCollectionInteractor$core_userReleaseProvider;
  }

  public static Provider getBillingManagerProvider(DaggerTvAppComponent tvAppComponent) {
    return tvAppComponent.billingManagerProvider;
  }

  public static Provider getResourceResolverProvider(DaggerTvAppComponent tvAppComponent) {
    return tvAppComponent.resourceResolverProvider;
  }

  /**
   * Wires the app-wide provider graph once. Order matters: each provider is built from providers
   * assigned earlier in this method, and a field read before its assignment would pass null into a
   * factory, which would fail only when that factory is first asked for an object.
   * DoubleCheck.provider makes the first get create the object and later gets return it; the
   * unwrapped providers create or fetch anew on each get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final TvAppModule tvAppModuleParam,
      final InteractorsModule interactorsModuleParam,
      final TVSearchInteractorModule tVSearchInteractorModuleParam,
      final TvUtilsModule tvUtilsModuleParam, final OfflineLoadingModule offlineLoadingModuleParam,
      final ICoreComponentProvider iCoreComponentProviderParam,
      final IAndroidComponent iAndroidComponentParam,
      final IUtilitiesProvider iUtilitiesProviderParam,
      final IAnalyticsProvider iAnalyticsProviderParam,
      final INetworkProvider iNetworkProviderParam,
      final IDomainProvider iDomainProviderParam,
      final IUtilsProvider iUtilsProviderParam,
      final IRemindersProvider iRemindersProviderParam,
      final IBillingFeatureProvider iBillingFeatureProviderParam,
      final IPushProvider iPushProviderParam,
      final IPinCodeProvider iPinCodeProviderParam,
      final IProfileProvider iProfileProviderParam,
      final IPaymentsApiProvider iPaymentsApiProviderParam,
      final IBlockingProvider iBlockingProviderParam) {
    // Assigned first because the notification creator, the offline database, the download
    // controller, the size calculator and TvPreferences all take it as input.
    this.contextProvider = new com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContext(iAndroidComponentParam);
    this.provideTvDownloadNotificationCreator$tv_userReleaseProvider = DoubleCheck.provider(new TvAppModule_ProvideTvDownloadNotificationCreator$tv_userReleaseFactory(tvAppModuleParam, contextProvider));
    this.fileUtilsProvider = new com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideFileUtils(iUtilitiesProviderParam);
    // The database provider must exist before the repository factory below, which takes it; all
    // repositories built by that factory share the one database.
    this.provideOfflineDatabase$database_userReleaseProvider = DoubleCheck.provider(new OfflineLoadingModule_ProvideOfflineDatabase$database_userReleaseFactory(offlineLoadingModuleParam, contextProvider));
    this.offlineAssetsHelperProvider = new com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideOfflineAssetsHelper(iUtilitiesProviderParam);
    // Needs both the database provider and the assets helper provider from the lines above to be
    // set already.
    this.downloadRepositoryProvider = new DownloadRepository_Factory(provideOfflineDatabase$database_userReleaseProvider, offlineAssetsHelperProvider);
    // The raw Provider cast lets the concrete repository factory stand for IDownloadRepository;
    // DoubleCheck then keeps one repository for every consumer of the interface binding, such as
    // the offline interactor factory.
    this.bindDownloadRepository$core_userReleaseProvider = DoubleCheck.provider((Provider) downloadRepositoryProvider);
    this.rxSchedulersAbsProvider = new ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbs(iUtilsProviderParam);
    // The download controller gets its own memoized instance built from the Context, so the
    // offline interactor factory receives the same controller on every get.
    this.provideDownloadController$tv_userReleaseProvider = DoubleCheck.provider(new TvAppModule_ProvideDownloadController$tv_userReleaseFactory(tvAppModuleParam, contextProvider));
    this.resourceResolverProvider = new com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolver(iUtilitiesProviderParam);
    this.downloadErrorHandlerProvider = new DownloadErrorHandler_Factory(resourceResolverProvider);
    this.clearOkHttpClientProvider = new ru_rt_video_app_di_INetworkProvider_provideClearOkHttpClient(iNetworkProviderParam);
    // HlsPlaylistParser_Factory.INSTANCE is a shared static factory object, so no field is kept
    // for the playlist parser.
    this.offlineAssetSizeCalculatorProvider = new OfflineAssetSizeCalculator_Factory(clearOkHttpClientProvider, HlsPlaylistParser_Factory.INSTANCE, contextProvider);
    this.provideToaster$tv_userReleaseProvider = new com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideToaster(iAndroidComponentParam);
    // The offline interactor provider is built here but not kept.
    DoubleCheck.provider(new InteractorsModule_ProvideOfflineInteractor$core_userReleaseFactory(interactorsModuleParam, fileUtilsProvider, bindDownloadRepository$core_userReleaseProvider, rxSchedulersAbsProvider, provideDownloadController$tv_userReleaseProvider, provideTvDownloadNotificationCreator$tv_userReleaseProvider, offlineAssetsHelperProvider, downloadErrorHandlerProvider, offlineAssetSizeCalculatorProvider, provideToaster$tv_userReleaseProvider));
    // Assigned before the interactor providers that take it; content availability reaches it
    // through its own factory and multiscreen only through the devices interactor.
    this.remoteApiProvider = new ru_rt_video_app_di_INetworkProvider_provideRemoteApi(iNetworkProviderParam);
    // Memoized controller built from the remote API and schedulers; the splash screen is the only
    // reader here, through a Lazy wrapper.
    this.provideTimeSyncControllerProvider = DoubleCheck.provider(new InteractorsModule_ProvideTimeSyncControllerFactory(interactorsModuleParam, remoteApiProvider, rxSchedulersAbsProvider));
    // Built from the TvUtilsModule alone and memoized, so every error presenter and every
    // getConnectionStatusObserver caller see one observer.
    this.provideConnectionStatusObserver$tv_userReleaseProvider = DoubleCheck.provider(new TvUtilsModule_ProvideConnectionStatusObserver$tv_userReleaseFactory(tvUtilsModuleParam));
    this.memoryPolicyHelperProvider = new ru_rt_video_app_utils_di_IUtilsProvider_provideMemoryPolicyHelper(iUtilsProviderParam);
    this.cacheManagerProvider = new ru_rt_video_app_utils_di_IUtilsProvider_provideCacheManager(iUtilsProviderParam);
    // One search interactor per component, built from the remote API, the memory policy helper and
    // the cache manager, which must all be assigned above.
    this.provideSearchInteractor$tv_userReleaseProvider = DoubleCheck.provider(new TVSearchInteractorModule_ProvideSearchInteractor$tv_userReleaseFactory(tVSearchInteractorModuleParam, remoteApiProvider, memoryPolicyHelperProvider, cacheManagerProvider));
    this.mediaItemInteractorProvider = new ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractor(iDomainProviderParam);
    this.tvInteractorProvider = new ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractor(iDomainProviderParam);
    this.profileInteractorProvider = new ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractor(iProfileProviderParam);
    this.errorMessageResolverProvider = new com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolver(iUtilitiesProviderParam);
    // Memoized, so all six consumers share one AuthorizationManager; it takes the media item, TV
    // and profile interactors, schedulers and both resolvers, all assigned just above or earlier.
    this.provideAuthorizationManager$tv_userReleaseProvider = DoubleCheck.provider(new TvUtilsModule_ProvideAuthorizationManager$tv_userReleaseFactory(tvUtilsModuleParam, mediaItemInteractorProvider, tvInteractorProvider, rxSchedulersAbsProvider, profileInteractorProvider, resourceResolverProvider, errorMessageResolverProvider));
    this.loginInteractorProvider = new ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractor(iProfileProviderParam);
    this.sessionIdInterceptorProvider = new ru_rt_video_app_di_INetworkProvider_provideSessionIdInterceptor(iNetworkProviderParam);
    this.countryNotSupportedInterceptorProvider = new ru_rt_video_app_di_INetworkProvider_provideCountryNotSupportedInterceptor(iNetworkProviderParam);
    this.analyticManagerProvider = new ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManager(iAnalyticsProviderParam);
    this.pushNotificationManagerProvider = new ru_rt_video_app_push_api_di_IPushProvider_providePushNotificationManager(iPushProviderParam);
    // Memoized TvPreferences; it must be ready before any ActivityComponentImpl wires its router.
    this.provideTvPreferences$tv_userReleaseProvider = DoubleCheck.provider(new TvUtilsModule_ProvideTvPreferences$tv_userReleaseFactory(tvUtilsModuleParam, contextProvider));
    this.corePreferencesProvider = new com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferences(iUtilitiesProviderParam);
    this.sessionInteractorProvider = new ru_rt_video_app_profile_api_di_IProfileProvider_provideSessionInteractor(iProfileProviderParam);
    this.billingInteractorProvider = new ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingInteractor(iBillingFeatureProviderParam);
    this.remindersInteractorProvider = new ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractor(iRemindersProviderParam);
    this.appLifecycleObserverProvider = new ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppLifecycleObserver(iAnalyticsProviderParam);
    this.firebaseCloudMessagingInteractorProvider = new ru_rt_video_app_push_api_di_IPushProvider_provideFirebaseCloudMessagingInteractor(iPushProviderParam);
    // Memoized VOD dictionaries interactor built by InteractorsModule from the remote API.
    this.provideVodDictionariesInteractorProvider = DoubleCheck.provider(new InteractorsModule_ProvideVodDictionariesInteractorFactory(interactorsModuleParam, remoteApiProvider));
    // Unscoped factory; it is wrapped below rather than used directly.
    this.contentAvailabilityInteractorProvider = new ContentAvailabilityInteractor_Factory(remoteApiProvider);
    // The module method receives that factory, and DoubleCheck keeps its first result, so the VOD
    // and TV presenters get one IContentAvailabilityInteractor; the raw cast adapts the concrete
    // result type to the interface field.
    this.provideContentAvailabilityInteractor$core_userReleaseProvider = DoubleCheck.provider((Provider) new InteractorsModule_ProvideContentAvailabilityInteractor$core_userReleaseFactory(interactorsModuleParam, contentAvailabilityInteractorProvider));
    this.provideKaraokeInteractor$core_userReleaseProvider = DoubleCheck.provider(new InteractorsModule_ProvideKaraokeInteractor$core_userReleaseFactory(interactorsModuleParam, remoteApiProvider));
    // Memoized devices interactor; it must be assigned before the multiscreen provider below,
    // which takes it.
    this.provideDevicesInteractor$core_userReleaseProvider = DoubleCheck.provider(new InteractorsModule_ProvideDevicesInteractor$core_userReleaseFactory(interactorsModuleParam, remoteApiProvider));
    this.mediaPositionInteractorProvider = new ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractor(iDomainProviderParam);
    // Takes the memoized devices provider and the media position interactor, so the multiscreen
    // interactor and the device screens work with one DevicesInteractor.
    this.provideMultiScreenInteractor$core_userReleaseProvider = DoubleCheck.provider(new InteractorsModule_ProvideMultiScreenInteractor$core_userReleaseFactory(interactorsModuleParam, provideDevicesInteractor$core_userReleaseProvider, mediaPositionInteractorProvider));
    // Memoized my collection interactor shared by the EPG and my collection presenters and
    // returned through getMyCollectionInteractorProvider.
    this.provideMyCollectionInteractor$core_userReleaseProvider = DoubleCheck.provider(new InteractorsModule_ProvideMyCollectionInteractor$core_userReleaseFactory(interactorsModuleParam, remoteApiProvider, memoryPolicyHelperProvider, cacheManagerProvider));
    // Memoized channel preview interactor; the channel demo presenter and the EPG guide demo
    // presenter share it.
    this.provideChannelPreviewInteractor$core_userReleaseProvider = DoubleCheck.provider(new InteractorsModule_ProvideChannelPreviewInteractor$core_userReleaseFactory(interactorsModuleParam, remoteApiProvider));
    // Memoized purchase history interactor, used only by the purchase history presenter.
    this.providePurchaseHistoryInteractor$core_userReleaseProvider = DoubleCheck.provider(new InteractorsModule_ProvidePurchaseHistoryInteractor$core_userReleaseFactory(interactorsModuleParam, remoteApiProvider));
    this.billingManagerProvider = new ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingManager(iBillingFeatureProviderParam);
    this.paymentsInteractorProvider = new ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractor(iPaymentsApiProviderParam);
    this.appsFlyerAnalyticManagerProvider = new ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppsFlyerAnalyticManager(iAnalyticsProviderParam);
    this.pinCodeHelperProvider = new ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelper(iPinCodeProviderParam);
    this.billingEventsManagerProvider = new ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManager(iBillingFeatureProviderParam);
    // Memoized offer interactor built from the remote API; the terms presenter is its only
    // consumer here.
    this.provideOfferInteractor$core_userReleaseProvider = DoubleCheck.provider(new InteractorsModule_ProvideOfferInteractor$core_userReleaseFactory(interactorsModuleParam, remoteApiProvider));
  }

  /**
   * The Builder's constructor is private, so this is the way callers get one and reach build.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public FabricInitializer fabricInitializerProvider() {
    // Reads the fabricInitializerProvider field of DaggerUtilitiesComponent rather than an
    // interface method, so the utilities component must be that class; a null result throws
    // NullPointerException with the message.
    return Preconditions.checkNotNull(((DaggerUtilitiesComponent) iUtilitiesProvider).fabricInitializerProvider.get(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogApiManager logApiManager() {
    // Goes through the INetworkProvider interface without a cast, so any implementation works
    // here, unlike the log screen injector, which casts to DaggerNetworkComponent.
    return Preconditions.checkNotNull(iNetworkProvider.getLogApiManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CorePreferences getPreferences() {
    // Unscoped: each call runs the adapter, which asks the utilities component for CorePreferences
    // again and null-checks the answer.
    return corePreferencesProvider.get();
  }

  @Override
  public FileUtils fileUtils() {
    // Same path as getPreferences: the adapter fetches and null-checks FileUtils from the
    // utilities component at every call.
    return fileUtilsProvider.get();
  }

  @Override
  public IAppSignatureInspector appSignatureInspector() {
    return Preconditions.checkNotNull(iUtilsProvider.getAppSignatureInspector(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public IConfigProvider configProvider() {
    // The help and player error injectors fetch the same config through a
    // DaggerTvAppComponentProvider cast instead of this interface call.
    return Preconditions.checkNotNull(iCoreComponentProvider.getConfigProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileLogger fileLogger() {
    return Preconditions.checkNotNull(iUtilitiesProvider.getFileLogger(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    // Delegates to the Android component through the interface and null-checks the result before
    // returning it.
    return Preconditions.checkNotNull(iAndroidComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Provider<ConnectionStatusObserver> getConnectionStatusObserver() {
    // Hands back the memoized provider itself, so callers can put off creating the observer and
    // still all receive the same instance.
    return provideConnectionStatusObserver$tv_userReleaseProvider;
  }

  /**
   * Throws NullPointerException on a null module before anything is built. Each call returns a new
   * ActivityComponentImpl with its own router, holder and other memoized objects, so two activity
   * components never share them.
   */
  @Override
  public ActivityComponent createActivityComponent(ActivityModule activityModuleParam) {
    if (activityModuleParam == null) {
      throw new NullPointerException();
    }
    return new ActivityComponentImpl(activityModuleParam);
  }

  /**
   * Inner, non-static class: it reads the outer component's provider fields directly, and its
   * nested screen components in turn read both levels. Its providers are memoized per instance,
   * which scopes them to one activity component.
   */
  public final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Kept so that the card selector, the item listeners, the popup manager and the notification
     * popup factory can call module methods after construction.
     */
    public final ActivityModule activityModule;

    /**
     * Memoized holder read by the router, the background delegate, the reminder notification
     * manager, the card selector, the popup manager and the push receiver factory.
     */
    public Provider<ActivityHolder> provideActivityHolder$tv_userReleaseProvider;

    /**
     * The router every screen injector hands out; memoized, so all screens built through one
     * activity component navigate through one Router.
     */
    public Provider<Router> provideRouter$tv_userReleaseProvider;

    /**
     * Memoized FragmentActivity from the module; the smart lock manager, the action presenters and
     * the refill dispatcher are built on it.
     */
    public Provider<FragmentActivity> provideActivity$tv_userReleaseProvider;

    public Provider<SmartLockManager> provideSmartLockManager$tv_userReleaseProvider;

    public Provider<BackgroundManagerDelegate> provideBackgroundManagerDelegate$tv_userReleaseProvider;

    /**
     * Memoized reminder notification manager built on the holder and core preferences; only the
     * push receiver factory reads it here.
     */
    public Provider<ReminderNotificationManager> provideReminderNotificationManager$tv_userReleaseProvider;

    public Provider<MenuIconsCache> provideMenuIconsCache$tv_userReleaseProvider;

    /**
     * Stores the module before initialize so that the module field is set by the time any factory
     * method below runs.
     */
    public ActivityComponentImpl(ActivityModule activityModuleParam) {
      this.activityModule = activityModuleParam;
      initialize(activityModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ActivityModule activityModuleParam) {
      this.provideActivityHolder$tv_userReleaseProvider = DoubleCheck.provider(new ActivityModule_ProvideActivityHolder$tv_userReleaseFactory(activityModuleParam));
      // Combines the activity module with nine providers: context, holder, authorization manager,
      // login interactor, both network interceptors, analytics, push notifications and
      // TvPreferences. Those outer providers must already be assigned, which holds once the outer
      // constructor has returned.
      this.provideRouter$tv_userReleaseProvider = DoubleCheck.provider(new ActivityModule_ProvideRouter$tv_userReleaseFactory(activityModuleParam, contextProvider, provideActivityHolder$tv_userReleaseProvider, provideAuthorizationManager$tv_userReleaseProvider, loginInteractorProvider, sessionIdInterceptorProvider, countryNotSupportedInterceptorProvider, analyticManagerProvider, pushNotificationManagerProvider, provideTvPreferences$tv_userReleaseProvider));
      this.provideActivity$tv_userReleaseProvider = DoubleCheck.provider(new ActivityModule_ProvideActivity$tv_userReleaseFactory(activityModuleParam));
      // Memoized smart lock manager over the activity provider; the authorization activity, both
      // authorization step presenters and the logout presenter share it.
      this.provideSmartLockManager$tv_userReleaseProvider = DoubleCheck.provider(new ActivityModule_ProvideSmartLockManager$tv_userReleaseFactory(activityModuleParam, provideActivity$tv_userReleaseProvider));
      this.provideBackgroundManagerDelegate$tv_userReleaseProvider = DoubleCheck.provider(new ActivityModule_ProvideBackgroundManagerDelegate$tv_userReleaseFactory(activityModuleParam, provideActivityHolder$tv_userReleaseProvider));
      this.provideReminderNotificationManager$tv_userReleaseProvider = DoubleCheck.provider(new ActivityModule_ProvideReminderNotificationManager$tv_userReleaseFactory(activityModuleParam, provideActivityHolder$tv_userReleaseProvider, corePreferencesProvider));
      // getCacheManagerProvider returns the outer cacheManagerProvider field, so the icons cache
      // is built on the app-wide cache manager while staying memoized per activity component.
      this.provideMenuIconsCache$tv_userReleaseProvider = DoubleCheck.provider(new ActivityModule_ProvideMenuIconsCache$tv_userReleaseFactory(activityModuleParam, DaggerTvAppComponent.getCacheManagerProvider(DaggerTvAppComponent.this)));
    }

    @Override
    public void inject(ReminderNotificationDialog dialog) {
      // Reads the notificationTimeHelperProvider field of DaggerRemindersComponent, so the
      // reminders component must be that class; the null check runs before any dialog field is
      // written.
      INotificationTimeHelper notificationTimeHelper = ((DaggerRemindersComponent) iRemindersProvider).notificationTimeHelperProvider.get();
      Preconditions.checkNotNull(notificationTimeHelper, "Cannot return null from a non-@Nullable component method");
      dialog.notificationTimeHelper = notificationTimeHelper;
      dialog.tvInteractor = tvInteractorProvider.get();
      // The activity-scoped router, the same instance that other screens of this activity
      // component receive.
      dialog.router = provideRouter$tv_userReleaseProvider.get();
    }

    /**
     * Static factory: builds a new CardPresenterSelector per call from the memoized holder and a
     * fresh ChannelCardPresenter. appComponent supplies the outer instance that the static
     * presenter builder needs.
     */
    public static CardPresenterSelector createCardPresenterSelector(ActivityComponentImpl impl) {
      CardPresenterSelector selector = impl.activityModule.cardPresenterSelector(impl.provideActivityHolder$tv_userReleaseProvider.get(), DaggerTvAppComponent.provideChannelCardPresenter(impl.appComponent()));
      Preconditions.checkNotNull(selector, "Cannot return null from a non-@Nullable @Provides method");
      return selector;
    }

    /**
     * A new listener on each call, but every listener from one activity component shares the
     * memoized BackgroundManagerDelegate.
     */
    public static ItemViewSelectedListener createItemViewSelectedListener(ActivityComponentImpl impl) {
      ItemViewSelectedListener listener = impl.activityModule.itemViewSelectedListener(impl.provideBackgroundManagerDelegate$tv_userReleaseProvider.get());
      Preconditions.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
      return listener;
    }

    /** The two factories above in instance form, for Kotlin callers (Kotlin sees no static member of an inner class). */
    public ItemViewSelectedListener itemViewSelectedListener() {
      return createItemViewSelectedListener(this);
    }

    public CardPresenterSelector cardPresenterSelector() {
      return createCardPresenterSelector(this);
    }

    @Override
    public AccountInfoComponent createAccountInfoComponent(AccountInfoModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new AccountInfoComponentImpl(module);
    }

    @Override
    public AuthorizationComponent createAuthorizationComponent(AuthorizationModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new AuthorizationComponentImpl(module);
    }

    /**
     * BillingComponentImpl differs from its siblings: it wires memoized providers in its
     * constructor instead of keeping the module, so each billing component owns one presenter.
     */
    @Override
    public BillingComponent createBillingComponent(BillingModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new BillingComponentImpl(module);
    }

    @Override
    public BuyWithCardComponent createBuyWithCardComponent(BuyWithCardModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new BuyWithCardComponentImpl(module);
    }

    @Override
    public ChangeAccountSettingsComponent createChangeAccountSettingsComponent(
        ChangeAccountSettingsModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new ChangeAccountSettingsComponentImpl(module);
    }

    @Override
    public ChannelDemoComponent createChannelDemoComponent(ChannelDemoModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new ChannelDemoComponentImpl(module);
    }

    @Override
    public ChannelSwitcherComponent createChannelSwitcherComponent(ChannelSwitcherModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new ChannelSwitcherComponentImpl(module);
    }

    @Override
    public ChooseCardComponent createChooseCardComponent(ChooseCardModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new ChooseCardComponentImpl(module);
    }

    @Override
    public DeleteBankCardComponent createDeleteBankCardComponent(DeleteBankCardModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new DeleteBankCardComponentImpl(module);
    }

    @Override
    public DevicesListComponent createDevicesListComponent(DevicesListModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new DevicesListComponentImpl(module);
    }

    @Override
    public EpgComponent createEpgComponent(EpgModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new EpgComponentImpl(module);
    }

    @Override
    public ErrorComponent createErrorComponent(ErrorModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new ErrorComponentImpl(module);
    }

    @Override
    public HelpComponent createHelpComponent(HelpModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new HelpComponentImpl(module);
    }

    @Override
    public LogoutConfirmationComponent createLogoutConfirmationComponent(
        LogoutConfirmationModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new LogoutConfirmationComponentImpl(module);
    }

    @Override
    public MediaItemDetailsComponent createMediaItemDetailsComponent(MediaItemDetailsModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new MediaItemDetailsComponentImpl(module);
    }

    @Override
    public MediaItemListComponent createMediaItemListComponent(MediaItemListModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new MediaItemListComponentImpl(module);
    }

    @Override
    public PurchasesComponent createPurchasesComponent(PurchasesModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new PurchasesComponentImpl(module);
    }

    @Override
    public SeasonsComponent createSeasonsComponent(SeasonsModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new SeasonsComponentImpl(module);
    }

    @Override
    public MediaPositionsListComponent createMediaPositionsListComponent(
        MediaPositionsListModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new MediaPositionsListComponentImpl(module);
    }

    @Override
    public MediaViewComponent createMediaViewComponent(MediaViewModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new MediaViewComponentImpl(module);
    }

    @Override
    public MenuComponent createMenuComponent(MenuModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new MenuComponentImpl(module);
    }

    @Override
    public MyCollectionComponent createMyCollectionComponent(MyCollectionModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new MyCollectionComponentImpl(module);
    }

    @Override
    public MyScreenComponent createMyScreenComponent(MyScreenModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new MyScreenComponentImpl(module);
    }

    @Override
    public ActivateOttTvComponent createActivateOttTvComponent(ActivateOttTvModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new ActivateOttTvComponentImpl(module);
    }

    @Override
    public PinComponent createPinComponent(PinModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new PinComponentImpl(module);
    }

    @Override
    public ProfileComponent createProfileComponent(ProfileModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new ProfileComponentImpl(module);
    }

    @Override
    public ActivatePromocodeComponent createActivatePromocodeComponent(
        ActivatePromocodeModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new ActivatePromocodeComponentImpl(module);
    }

    @Override
    public PurchaseHistoryComponent createPurchaseHistoryComponent(PurchaseHistoryModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new PurchaseHistoryComponentImpl(module);
    }

    @Override
    public QaComponent createQaComponent(QaModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new QaComponentImpl(module);
    }

    @Override
    public RefillComponent createRefillComponent(RefillModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new RefillComponentImpl(module);
    }

    @Override
    public RefillNeededComponent createRefillNeededComponent(RefillNeededModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new RefillNeededComponentImpl(module);
    }

    @Override
    public RemindersComponent createRemindersComponent(RemindersModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new RemindersComponentImpl(module);
    }

    @Override
    public SaleScreenComponent createSaleScreenComponent(SaleScreenModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new SaleScreenComponentImpl(module);
    }

    @Override
    public SearchComponent createSearchComponent(SearchModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new SearchComponentImpl(module);
    }

    @Override
    public ServiceComponent createServiceComponent(ServiceModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new ServiceComponentImpl(module);
    }

    @Override
    public SplashComponent createSplashComponent(SplashModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new SplashComponentImpl(module);
    }

    @Override
    public TermsComponent createTermsComponent(TermsModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new TermsComponentImpl(module);
    }

    @Override
    public TvComponent createTvComponent(TvModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new TvComponentImpl(module);
    }

    @Override
    public VodComponent createVodComponent(VodModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      return new VodComponentImpl(module);
    }

    /**
     * Builds a new ItemViewClickedListener on each call. The router comes from the activity scope;
     * the PIN helper, media item, service, menu load and TV interactors, schedulers and error
     * resolver are fetched through casts to the concrete upstream components, and each is
     * null-checked, so a null fails here with the stated message. Each screen injection that calls
     * this gets its own listener.
     */
    public final ItemViewClickedListener createItemViewClickedListener() {
      Router router = provideRouter$tv_userReleaseProvider.get();
      IPinCodeHelper pinCodeHelper = ((DaggerPinCodeComponent) iPinCodeProvider).getPinCodeHelper();
      Preconditions.checkNotNull(pinCodeHelper, "Cannot return null from a non-@Nullable component method");
      IMediaItemInteractor mediaItemInteractor = ((DaggerDomainComponent) iDomainProvider).getMediaItemInteractor();
      Preconditions.checkNotNull(mediaItemInteractor, "Cannot return null from a non-@Nullable component method");
      IServiceInteractor serviceInteractor = ((DaggerProfileComponent) iProfileProvider).getServiceInteractor();
      Preconditions.checkNotNull(serviceInteractor, "Cannot return null from a non-@Nullable component method");
      IMenuLoadInteractor menuLoadInteractor = ((DaggerProfileComponent) iProfileProvider).getMenuLoadInteractor();
      Preconditions.checkNotNull(menuLoadInteractor, "Cannot return null from a non-@Nullable component method");
      ITvInteractor tvInteractor = ((DaggerDomainComponent) iDomainProvider).getTvInteractor();
      Preconditions.checkNotNull(tvInteractor, "Cannot return null from a non-@Nullable component method");
      RxSchedulersAbs rxSchedulersAbs = ((DaggerUtilsComponent) iUtilsProvider).getRxSchedulersAbs();
      Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
      ErrorMessageResolver errorMessageResolver = ((DaggerUtilitiesComponent) iUtilitiesProvider).getErrorMessageResolver();
      Preconditions.checkNotNull(errorMessageResolver, "Cannot return null from a non-@Nullable component method");
      ItemViewClickedListener listener = activityModule.itemViewClickedListener(router, pinCodeHelper, mediaItemInteractor, serviceInteractor, menuLoadInteractor, tvInteractor, rxSchedulersAbs, errorMessageResolver);
      // The module's result is checked too, so a module that returns null throws here instead of
      // leaving a null listener in a fragment.
      Preconditions.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
      return listener;
    }

    /**
     * Fills the settings screen: its presenter, the PIN helper, the router, the card presenter of
     * the settings tiles and a new card click listener.
     */
    /**
     * Fills the account settings screen: its presenter, the click listener, the action card
     * presenter and the router.
     */
    @Override
    public void inject(AccountSettingsFragment fragment) {
      // Fetched and checked first, so a missing settings interactor stops injection before any
      // fragment field is set.
      IProfileSettingsInteractor settingsInteractor = ((DaggerProfileComponent) iProfileProvider).getProfileSettingsInteractor();
      Preconditions.checkNotNull(settingsInteractor, "Cannot return null from a non-@Nullable component method");
      // The presenter is built with new on every injection, not through a module, so each fragment
      // gets its own AccountSettingsPresenter over the shared profile interactor and resolvers.
      fragment.presenter = new AccountSettingsPresenter(profileInteractorProvider.get(), settingsInteractor, rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), errorMessageResolverProvider.get());
      fragment.itemClickListener = createItemViewClickedListener();
      // Wraps the memoized activity; a new action presenter per injection.
      fragment.accountSettingsActionPresenter = new AccountSettingsActionPresenter(provideActivity$tv_userReleaseProvider.get());
      fragment.router = provideRouter$tv_userReleaseProvider.get();
    }

    @Override
    public void inject(SettingsFragment fragment) {
      // One PIN helper instance goes to both the presenter and the fragment's own field, so both
      // talk to the same helper.
      IPinCodeHelper pinCodeHelper = ((DaggerPinCodeComponent) iPinCodeProvider).getPinCodeHelper();
      Preconditions.checkNotNull(pinCodeHelper, "Cannot return null from a non-@Nullable component method");
      fragment.presenter = new SettingsPresenter(pinCodeHelper, ((DaggerUtilitiesComponent) iUtilitiesProvider).getProfilePrefs());
      fragment.pinCodeHelper = pinCodeHelper;
      fragment.router = provideRouter$tv_userReleaseProvider.get();
      // A new SettingsActionPresenter per injection, wrapping the activity-scoped
      // FragmentActivity.
      fragment.settingsActionPresenter = new SettingsActionPresenter(provideActivity$tv_userReleaseProvider.get());
      fragment.itemClickListener = createItemViewClickedListener();
    }

    /**
     * Fills the developer log screen with the schedulers and both log managers.
     */
    public void inject(LogsFragment fragment) {
      fragment.rxSchedulersAbs = rxSchedulersAbsProvider.get();
      // Casts to DaggerNetworkComponent and DaggerAnalyticsComponent; the log spy manager is read
      // from a field provider of the analytics component, and neither value is passed through
      // checkNotNull.
      fragment.logApiManager = ((DaggerNetworkComponent) iNetworkProvider).getLogApiManager();
      fragment.logSpyManager = ((DaggerAnalyticsComponent) iAnalyticsProvider).logSpyManager.get();
    }

    /**
     * PopupFragment has no injected members, so this does nothing.
     */
    @Override
    public void inject(PopupFragment fragment) {
    }

    /**
     * A new PopupManager per call over the activity-scoped holder and router; the push receiver
     * and the update handler each build their own.
     */
    public final PopupManager createPopupManager() {
      PopupManager popupManager = activityModule.popupManager(provideActivityHolder$tv_userReleaseProvider.get(), provideRouter$tv_userReleaseProvider.get());
      Preconditions.checkNotNull(popupManager, "Cannot return null from a non-@Nullable @Provides method");
      return popupManager;
    }

    /**
     * Gathers the holder, the router, a new click listener, the reminder notification manager and
     * a new popup manager, then the profile interactor, schedulers and profile prefs, each
     * null-checked. The module turns them into a NotificationPopupFactory, which is null-checked
     * before being wrapped in a new PushNotificationReceiver.
     */
    public final PushNotificationReceiver createPushNotificationReceiver() {
      ActivityHolder activityHolder = provideActivityHolder$tv_userReleaseProvider.get();
      Router router = provideRouter$tv_userReleaseProvider.get();
      ItemViewClickedListener itemViewClickedListener = createItemViewClickedListener();
      ReminderNotificationManager reminderNotificationManager = provideReminderNotificationManager$tv_userReleaseProvider.get();
      PopupManager popupManager = createPopupManager();
      IProfileInteractor profileInteractor = ((DaggerProfileComponent) iProfileProvider).getProfileInteractor();
      Preconditions.checkNotNull(profileInteractor, "Cannot return null from a non-@Nullable component method");
      RxSchedulersAbs rxSchedulersAbs = ((DaggerUtilsComponent) iUtilsProvider).getRxSchedulersAbs();
      Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
      IProfilePrefs profilePrefs = ((DaggerUtilitiesComponent) iUtilitiesProvider).getProfilePrefs();
      Preconditions.checkNotNull(profilePrefs, "Cannot return null from a non-@Nullable component method");
      NotificationPopupFactory factory = activityModule.notificationPopupFactory(activityHolder, router, itemViewClickedListener, reminderNotificationManager, popupManager, profileInteractor, rxSchedulersAbs, profilePrefs);
      Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
      return new PushNotificationReceiver(factory);
    }

    /**
     * Combines the application context, a new popup manager, the session events read from the
     * profile component's sessionEvents field, the schedulers and the resource resolver into a new
     * UpdateAppHandler; every upstream value is null-checked first.
     */
    public final UpdateAppHandler createUpdateAppHandler() {
      Context context = ((DaggerAndroidComponent) iAndroidComponent).provideContext();
      Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
      PopupManager popupManager = createPopupManager();
      ISessionEvents sessionEvents = ((DaggerProfileComponent) iProfileProvider).sessionEvents.get();
      Preconditions.checkNotNull(sessionEvents, "Cannot return null from a non-@Nullable component method");
      RxSchedulersAbs rxSchedulersAbs = ((DaggerUtilsComponent) iUtilsProvider).getRxSchedulersAbs();
      Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
      IResourceResolver resourceResolver = ((DaggerUtilitiesComponent) iUtilitiesProvider).getResourceResolver();
      Preconditions.checkNotNull(resourceResolver, "Cannot return null from a non-@Nullable component method");
      return new UpdateAppHandler(context, popupManager, sessionEvents, rxSchedulersAbs, resourceResolver);
    }

    /**
     * Returns the enclosing application component; the static card selector factory needs it
     * because static code cannot name DaggerTvAppComponent.this.
     */
    public DaggerTvAppComponent appComponent() {
      return DaggerTvAppComponent.this;
    }

    /**
     * Inner class of ActivityComponentImpl, so inject reads the activity router and the app-wide
     * providers directly. Each injection asks the module for a new presenter and null-checks it
     * before the assignment.
     */
    public final class DeleteBankCardComponentImpl implements DeleteBankCardComponent {
      public final DeleteBankCardModule deleteBankCardModule;

      public DeleteBankCardComponentImpl(DeleteBankCardModule module) {
        this.deleteBankCardModule = module;
      }

      @Override
      public void inject(DeleteBankCardFragment fragment) {
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        // The presenter needs the payments interactor, schedulers and error resolver; a null
        // module result throws NullPointerException after the router has already been set.
        fragment.presenter = Preconditions.checkNotNull(deleteBankCardModule.provideDeleteBankCardPresenter(paymentsInteractorProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    }

    /**
     * Same shape: router first, then a new presenter from createAccountInfoPresenter built on the
     * schedulers, the payments interactor and the resource resolver.
     */
    public final class AccountInfoComponentImpl implements AccountInfoComponent {
      public final AccountInfoModule accountInfoModule;

      public AccountInfoComponentImpl(AccountInfoModule module) {
        this.accountInfoModule = module;
      }

      @Override
      public void inject(AccountInfoFragment fragment) {
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.presenter = Preconditions.checkNotNull(accountInfoModule.createAccountInfoPresenter(rxSchedulersAbsProvider.get(), paymentsInteractorProvider.get(), resourceResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    }

    public final class RefillNeededComponentImpl implements RefillNeededComponent {
      public final RefillNeededModule refillNeededModule;

      public RefillNeededComponentImpl(RefillNeededModule module) {
        this.refillNeededModule = module;
      }

      @Override
      public void inject(RefillNeededActivity activity) {
        // Injects an activity rather than a fragment; the presenter is set before the router, so a
        // null presenter leaves the router unset.
        activity.presenter = Preconditions.checkNotNull(refillNeededModule.provideRefillNeededPresenter(paymentsInteractorProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        activity.router = provideRouter$tv_userReleaseProvider.get();
      }
    }

    public final class ChooseCardComponentImpl implements ChooseCardComponent {
      public final ChooseCardModule chooseCardModule;

      public ChooseCardComponentImpl(ChooseCardModule module) {
        this.chooseCardModule = module;
      }
    }

    /**
     * Serves both the refill activity and its account fragment; each injection asks the module for
     * its own presenter, so the two never share one.
     */
    public final class RefillComponentImpl implements RefillComponent {
      public final RefillModule refillModule;

      public RefillComponentImpl(RefillModule module) {
        this.refillModule = module;
      }

      @Override
      public void inject(RefillActivity activity) {
        activity.router = provideRouter$tv_userReleaseProvider.get();
        activity.refillPresenter = Preconditions.checkNotNull(refillModule.provideRefillPresenter(paymentsInteractorProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public void inject(RefillAccountFragment fragment) {
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        // A new BindBankCardDispatcher is created on each injection around the application context
        // of the activity-scoped FragmentActivity and handed to the presenter with the payments,
        // scheduler and resolver dependencies.
        fragment.presenter = Preconditions.checkNotNull(refillModule.provideRefillAccountPresenter(paymentsInteractorProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get(), resourceResolverProvider.get(), new BindBankCardDispatcher(provideActivity$tv_userReleaseProvider.get().getApplicationContext())), "Cannot return null from a non-@Nullable @Provides method");
      }
    }

    public final class QaComponentImpl implements QaComponent {
      public final QaModule qaModule;

      public QaComponentImpl(QaModule module) {
        this.qaModule = module;
      }
    }

    public final class SeasonsComponentImpl implements SeasonsComponent {
      public final SeasonsModule seasonsModule;

      public SeasonsComponentImpl(SeasonsModule module) {
        this.seasonsModule = module;
      }

      @Override
      public void inject(SeasonsFragment fragment) {
        // The selected listener comes from the static factory given the enclosing
        // ActivityComponentImpl; a new listener per injection over the shared background delegate.
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
        fragment.itemClickListener = createItemViewClickedListener();
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        // Presenter built from the media item interactor, the billing events manager, the resource
        // resolver and the schedulers.
        fragment.presenter = Preconditions.checkNotNull(seasonsModule.createSeasonsPresenter(mediaItemInteractorProvider.get(), billingEventsManagerProvider.get(), resourceResolverProvider.get(), rxSchedulersAbsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    }

    public final class ActivateOttTvComponentImpl implements ActivateOttTvComponent {
      public final ActivateOttTvModule activateOttTvModule;

      public ActivateOttTvComponentImpl(ActivateOttTvModule module) {
        this.activateOttTvModule = module;
      }

      @Override
      public void inject(ActivateOttTvFragment fragment) {
        // The settings interactor is fetched and checked before the presenter, which also takes
        // the session interactor, schedulers and both resolvers.
        IProfileSettingsInteractor settingsInteractor = ((DaggerProfileComponent) iProfileProvider).getProfileSettingsInteractor();
        Preconditions.checkNotNull(settingsInteractor, "Cannot return null from a non-@Nullable component method");
        fragment.presenter = Preconditions.checkNotNull(activateOttTvModule.provideActivateOttTvPresenter(settingsInteractor, sessionInteractorProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get(), resourceResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(ActivateOttTvSuccessFragment fragment) {
        // The success screen needs only the activity router.
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }
    }

    public final class ActivatePromocodeComponentImpl implements ActivatePromocodeComponent {
      public final ActivatePromocodeModule activatePromocodeModule;

      public ActivatePromocodeComponentImpl(ActivatePromocodeModule module) {
        this.activatePromocodeModule = module;
      }

      @Override
      public void inject(ActivatePromocodeFragment fragment) {
        // The promocode presenter takes the settings interactor, fetched and checked first, plus
        // schedulers and the error resolver.
        IProfileSettingsInteractor settingsInteractor = ((DaggerProfileComponent) iProfileProvider).getProfileSettingsInteractor();
        Preconditions.checkNotNull(settingsInteractor, "Cannot return null from a non-@Nullable component method");
        fragment.presenter = Preconditions.checkNotNull(activatePromocodeModule.provideActivatePromocodePresenter(settingsInteractor, rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }
    }

    public final class MenuComponentImpl implements MenuComponent {
      public final MenuModule menuModule;

      public MenuComponentImpl(MenuModule module) {
        this.menuModule = module;
      }

      @Override
      public void inject(MenuFragment fragment) {
        // The menu load interactor comes straight from the profile component; the presenter also
        // takes core preferences, schedulers and the shared AuthorizationManager.
        IMenuLoadInteractor menuLoadInteractor = ((DaggerProfileComponent) iProfileProvider).getMenuLoadInteractor();
        Preconditions.checkNotNull(menuLoadInteractor, "Cannot return null from a non-@Nullable component method");
        fragment.presenter = Preconditions.checkNotNull(menuModule.provideMenuPresenter(menuLoadInteractor, corePreferencesProvider.get(), rxSchedulersAbsProvider.get(), provideAuthorizationManager$tv_userReleaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        // Activity-scoped icons cache, so menu fragments injected through one activity component
        // share cached icons.
        fragment.menuIconsCache = provideMenuIconsCache$tv_userReleaseProvider.get();
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }
    }

    public final class DevicesListComponentImpl implements DevicesListComponent {
      public final DevicesListModule devicesListModule;

      public DevicesListComponentImpl(DevicesListModule module) {
        this.devicesListModule = module;
      }

      @Override
      public void inject(DevicesListFragment fragment) {
        // The presenter takes six inputs, among them the memoized devices interactor and the login
        // interactor; a new presenter per injection.
        fragment.presenter = Preconditions.checkNotNull(devicesListModule.provideDevicesListPresenter(resourceResolverProvider.get(), provideDevicesInteractor$core_userReleaseProvider.get(), rxSchedulersAbsProvider.get(), corePreferencesProvider.get(), errorMessageResolverProvider.get(), loginInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        // A new DeviceActionPresenter per injection, wrapping the activity-scoped
        // FragmentActivity.
        fragment.deviceActionPresenter = new DeviceActionPresenter(provideActivity$tv_userReleaseProvider.get());
        fragment.itemClickListener = createItemViewClickedListener();
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(DeleteDeviceGuidedStepFragment fragment) {
        // This fragment is filled through setters instead of fields; presenter, router and PIN
        // helper are set in that order, and a null presenter stops injection before the other two.
        fragment.setPresenter(Preconditions.checkNotNull(devicesListModule.provideDeleteDevicesPresenter(provideDevicesInteractor$core_userReleaseProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get(), resourceResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
        fragment.setRouter(provideRouter$tv_userReleaseProvider.get());
        fragment.setPinCodeHelper(pinCodeHelperProvider.get());
      }

      @Override
      public void inject(SwitchDeviceGuidedStepFragment fragment) {
        // The switch presenter shares the devices interactor and AuthorizationManager with the
        // other device and authorization screens.
        fragment.presenter = Preconditions.checkNotNull(devicesListModule.provideSwitchDevicePresenter(provideDevicesInteractor$core_userReleaseProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get(), loginInteractorProvider.get(), provideAuthorizationManager$tv_userReleaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }
    }

    public final class ChangeAccountSettingsComponentImpl implements ChangeAccountSettingsComponent {
      public final ChangeAccountSettingsModule changeAccountSettingsModule;

      public ChangeAccountSettingsComponentImpl(ChangeAccountSettingsModule module) {
        this.changeAccountSettingsModule = module;
      }

      @Override
      public void inject(AccountSettingsChangeFragment fragment) {
        IProfileSettingsInteractor settingsInteractor = ((DaggerProfileComponent) iProfileProvider).getProfileSettingsInteractor();
        Preconditions.checkNotNull(settingsInteractor, "Cannot return null from a non-@Nullable component method");
        // A presenter factory rather than a presenter is handed over, built from the resource
        // resolver, the settings interactor, the login interactor, schedulers and the error
        // resolver.
        fragment.presenterFactory = changeAccountSettingsModule.provideAccountSettingsChangePresenterFactory(resourceResolverProvider.get(), settingsInteractor, loginInteractorProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get());
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }
    }

    public final class TermsComponentImpl implements TermsComponent {
      public final TermsModule termsModule;

      public TermsComponentImpl(TermsModule module) {
        this.termsModule = module;
      }

      @Override
      public void inject(TermsFragment fragment) {
        // Only the presenter is injected, built on the memoized offer interactor; this fragment
        // receives no router here.
        fragment.presenter = Preconditions.checkNotNull(termsModule.provideTermsPresenter(provideOfferInteractor$core_userReleaseProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    }

    public final class LogoutConfirmationComponentImpl implements LogoutConfirmationComponent {
      public final LogoutConfirmationModule logoutConfirmationModule;

      public LogoutConfirmationComponentImpl(LogoutConfirmationModule module) {
        this.logoutConfirmationModule = module;
      }

      @Override
      public void inject(LogoutConfirmationFragment fragment) {
        // The logout presenter gets the activity-scoped smart lock manager, the same one the
        // authorization screens use.
        fragment.presenter = Preconditions.checkNotNull(logoutConfirmationModule.createLogoutConfirmationPresenter(loginInteractorProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), errorMessageResolverProvider.get(), provideSmartLockManager$tv_userReleaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }
    }

    /**
     * Holds three memoized providers created in its constructor; everything it injects comes from
     * them or from the activity router.
     */
    public final class BillingComponentImpl implements BillingComponent {
      public Provider<BillingPresenter> billingPresenterProvider;

      public Provider<IBillingHelper> billingHelperProvider;

      public Provider<TestBillingPresenter> testBillingPresenterProvider;

      /**
       * Does not keep the module: initialize captures it inside the factories, so the module lives
       * on only through them.
       */
      public BillingComponentImpl(BillingModule module) {
        initialize(module);
      }

      @Override
      public void inject(BillingFragment fragment) {
        // The helper's factory was given the memoized billingPresenterProvider, so any presenter
        // the helper obtains is the same instance the fragment receives here.
        fragment.presenter = billingPresenterProvider.get();
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.billingHelper = billingHelperProvider.get();
      }

      @SuppressWarnings("unchecked")
      private void initialize(final BillingModule module) {
        // The presenter provider is memoized per billing component and combines the outer billing,
        // payment, analytics, PIN, cache and profile providers with this activity's router; static
        // accessors and direct field reads here return the same provider objects.
        this.billingPresenterProvider = DoubleCheck.provider(new BillingModule_ProvideBillingPresenter$tv_userReleaseFactory(module, getBillingManagerProvider(DaggerTvAppComponent.this), DaggerTvAppComponent.this.billingInteractorProvider, DaggerTvAppComponent.this.paymentsInteractorProvider, DaggerTvAppComponent.this.rxSchedulersAbsProvider, DaggerTvAppComponent.this.errorMessageResolverProvider, getResourceResolverProvider(DaggerTvAppComponent.this), getAnalyticManagerProvider(DaggerTvAppComponent.this), DaggerTvAppComponent.this.appsFlyerAnalyticManagerProvider, DaggerTvAppComponent.this.pinCodeHelperProvider, DaggerTvAppComponent.this.billingEventsManagerProvider, getCacheManagerProvider(DaggerTvAppComponent.this), DaggerTvAppComponent.this.profileInteractorProvider, ActivityComponentImpl.this.provideRouter$tv_userReleaseProvider));
        // Must come after the presenter provider, which it takes as input.
        this.billingHelperProvider = DoubleCheck.provider(new BillingModule_ProvideBillingHelper$tv_userReleaseFactory(module, billingPresenterProvider));
        // Memoized test billing presenter built from the billing manager and the resource
        // resolver; no inject method here reads it.
        this.testBillingPresenterProvider = DoubleCheck.provider(new BillingModule_ProvideTestBillingPresenter$tv_userReleaseFactory(module, getBillingManagerProvider(DaggerTvAppComponent.this), getResourceResolverProvider(DaggerTvAppComponent.this)));
      }
    }

    public final class ChannelSwitcherComponentImpl implements ChannelSwitcherComponent {
      public final ChannelSwitcherModule channelSwitcherModule;

      public ChannelSwitcherComponentImpl(ChannelSwitcherModule module) {
        this.channelSwitcherModule = module;
      }

      @Override
      public void inject(ChannelSwitcherFragment fragment) {
        // Only a presenter built from the TV interactor and schedulers; the channel switcher
        // fragment gets no router here.
        fragment.presenter = Preconditions.checkNotNull(channelSwitcherModule.provideChannelSwitcherPresenter(tvInteractorProvider.get(), rxSchedulersAbsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    }

    public final class AuthorizationComponentImpl implements AuthorizationComponent {
      public final AuthorizationModule authorizationModule;

      public AuthorizationComponentImpl(AuthorizationModule module) {
        this.authorizationModule = module;
      }

      @Override
      public void inject(AuthorizationActivity activity) {
        // The activity gets only the activity-scoped smart lock manager, the same instance both
        // authorization step presenters receive.
        activity.smartLockManager = provideSmartLockManager$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(AuthorizationStepOneFragment fragment) {
        // Step one takes the same inputs as step two plus core preferences; both share the
        // memoized AuthorizationManager and smart lock manager.
        fragment.presenter = Preconditions.checkNotNull(authorizationModule.provideAuthorizationStepOnePresenter(loginInteractorProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get(), resourceResolverProvider.get(), provideAuthorizationManager$tv_userReleaseProvider.get(), provideSmartLockManager$tv_userReleaseProvider.get(), corePreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(AuthorizationStepTwoFragment fragment) {
        fragment.presenter = Preconditions.checkNotNull(authorizationModule.provideAuthorizationStepTwoPresenter(loginInteractorProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get(), resourceResolverProvider.get(), provideAuthorizationManager$tv_userReleaseProvider.get(), provideSmartLockManager$tv_userReleaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(AuthorizationSuccessFragment fragment) {
        // The success fragment gets the router and schedulers, but no presenter.
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.rxSchedulers = rxSchedulersAbsProvider.get();
      }
    }

    public final class ChannelDemoComponentImpl implements ChannelDemoComponent {
      public final ChannelDemoModule channelDemoModule;

      public ChannelDemoComponentImpl(ChannelDemoModule module) {
        this.channelDemoModule = module;
      }

      @Override
      public void inject(TvChannelDemoFragment fragment) {
        // Eight inputs, including the memoized channel preview interactor and the age limits
        // interactor read directly from the profile component.
        fragment.presenter = Preconditions.checkNotNull(channelDemoModule.provideTvChannelDemoPresenter(tvInteractorProvider.get(), provideChannelPreviewInteractor$core_userReleaseProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), pinCodeHelperProvider.get(), profileInteractorProvider.get(), ((DaggerProfileComponent) iProfileProvider).getAgeLimitsInteractor(), billingEventsManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(BuyChannelFragment fragment) {
        // The service interactor is read directly from the profile component and goes to the
        // module without its own null check.
        fragment.presenter = Preconditions.checkNotNull(channelDemoModule.provideBuyChannelPresenter(((DaggerProfileComponent) iProfileProvider).getServiceInteractor(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }
    }

    public final class BuyWithCardComponentImpl implements BuyWithCardComponent {
      public final BuyWithCardModule buyWithCardModule;

      public BuyWithCardComponentImpl(BuyWithCardModule module) {
        this.buyWithCardModule = module;
      }

      /**
       * Activity and confirmation fragment presenters take the same three inputs, each injection
       * building its own presenter.
       */
      @Override
      public void inject(BankCardActivity activity) {
        activity.router = provideRouter$tv_userReleaseProvider.get();
        activity.presenter = Preconditions.checkNotNull(buyWithCardModule.provideBankCardPresenter(rxSchedulersAbsProvider.get(), paymentsInteractorProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public void inject(BuyConfirmationFragment fragment) {
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.presenter = Preconditions.checkNotNull(buyWithCardModule.provideBuyConfirmationPresenter(rxSchedulersAbsProvider.get(), paymentsInteractorProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    }

    public final class PurchaseHistoryComponentImpl implements PurchaseHistoryComponent {
      public final PurchaseHistoryModule purchaseHistoryModule;

      public PurchaseHistoryComponentImpl(PurchaseHistoryModule module) {
        this.purchaseHistoryModule = module;
      }

      @Override
      public void inject(PurchaseHistoryFragment fragment) {
        // Profile prefs are fetched and checked before the router, so a null stops injection with
        // no field set.
        IProfilePrefs profilePrefs = ((DaggerUtilitiesComponent) iUtilitiesProvider).getProfilePrefs();
        Preconditions.checkNotNull(profilePrefs, "Cannot return null from a non-@Nullable component method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        // The presenter combines the memoized purchase history interactor with billing events,
        // payments, schedulers, the resource resolver and profile prefs.
        fragment.presenter = Preconditions.checkNotNull(purchaseHistoryModule.providePurchaseHistoryPresenter(providePurchaseHistoryInteractor$core_userReleaseProvider.get(), billingEventsManagerProvider.get(), paymentsInteractorProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), profilePrefs), "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public void inject(PurchaseInfoFragment fragment) {
        // Media item and service interactors are fetched and checked before any field is written.
        IMediaItemInteractor mediaItemInteractor = ((DaggerDomainComponent) iDomainProvider).getMediaItemInteractor();
        Preconditions.checkNotNull(mediaItemInteractor, "Cannot return null from a non-@Nullable component method");
        IServiceInteractor serviceInteractor = ((DaggerProfileComponent) iProfileProvider).getServiceInteractor();
        Preconditions.checkNotNull(serviceInteractor, "Cannot return null from a non-@Nullable component method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.itemViewClickListener = createItemViewClickedListener();
        fragment.presenter = Preconditions.checkNotNull(purchaseHistoryModule.providePurchaseInfoPresenter(rxSchedulersAbsProvider.get(), mediaItemInteractor, serviceInteractor, errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    }

    public final class MediaViewComponentImpl implements MediaViewComponent {
      public final MediaViewModule mediaViewModule;

      public MediaViewComponentImpl(MediaViewModule module) {
        this.mediaViewModule = module;
      }

      /**
       * Builds a new MediaViewPresenter on each call from the menu load interactor, billing events
       * manager, schedulers and error resolver, all taken directly from upstream components and
       * null-checked; both media view injectors call it.
       */
      public final MediaViewPresenter createMediaViewPresenter() {
        IMenuLoadInteractor menuLoadInteractor = ((DaggerProfileComponent) iProfileProvider).getMenuLoadInteractor();
        Preconditions.checkNotNull(menuLoadInteractor, "Cannot return null from a non-@Nullable component method");
        IBillingEventsManager billingEventsManager = ((DaggerBillingFeatureComponent) iBillingFeatureProvider).getBillingEventsManager();
        Preconditions.checkNotNull(billingEventsManager, "Cannot return null from a non-@Nullable component method");
        RxSchedulersAbs rxSchedulersAbs = ((DaggerUtilsComponent) iUtilsProvider).getRxSchedulersAbs();
        Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
        ErrorMessageResolver errorMessageResolver = ((DaggerUtilitiesComponent) iUtilitiesProvider).getErrorMessageResolver();
        Preconditions.checkNotNull(errorMessageResolver, "Cannot return null from a non-@Nullable component method");
        MediaViewPresenter presenter = mediaViewModule.provideMediaViewPresenter(menuLoadInteractor, billingEventsManager, rxSchedulersAbs, errorMessageResolver);
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
      }

      @Override
      public void inject(MediaViewFragment fragment) {
        // Every card presenter and listener here is a new instance per injection except the
        // router, analytics manager and shared background delegate.
        fragment.presenter = createMediaViewPresenter();
        fragment.itemViewClickedListener = createItemViewClickedListener();
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
        fragment.cardPresenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
        // The EPG and channel card presenters are new instances, separate from the channel card
        // presenter inside the selector set just above.
        fragment.epgCardPresenter = provideEpgCardPresenter(DaggerTvAppComponent.this);
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.analyticManager = analyticManagerProvider.get();
        fragment.channelCardPresenter = provideChannelCardPresenter(DaggerTvAppComponent.this);
        // Built by the media view module from the application Context and schedulers; a new one
        // per injection.
        fragment.matrosovPresenter = Preconditions.checkNotNull(mediaViewModule.provideMatrosovChannelCardPresenter(contextProvider.get(), rxSchedulersAbsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public void inject(MediaViewDetailsFragment fragment) {
        // Same dependencies as the media view fragment minus the EPG and module card presenters;
        // the presenter is assigned last.
        fragment.analyticManager = analyticManagerProvider.get();
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.itemViewClickedListener = createItemViewClickedListener();
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
        fragment.cardPresenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
        fragment.channelCardPresenter = provideChannelCardPresenter(DaggerTvAppComponent.this);
        fragment.presenter = createMediaViewPresenter();
      }
    }

    public final class HelpComponentImpl implements HelpComponent {
      public final HelpModule helpModule;

      public HelpComponentImpl(HelpModule module) {
        this.helpModule = module;
      }

      @Override
      public void inject(HelpFragment fragment) {
        // Casts the network component for the system info loader and the core component to
        // DaggerTvAppComponentProvider for the config provider, so both must be those classes.
        fragment.presenter = Preconditions.checkNotNull(helpModule.createHelpPresenter(((DaggerNetworkComponent) iNetworkProvider).getSystemInfoLoader(), loginInteractorProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), corePreferencesProvider.get(), ((DaggerTvAppComponentProvider) iCoreComponentProvider).getConfigProvider()), "Cannot return null from a non-@Nullable @Provides method");
      }
    }

    public final class EpgComponentImpl implements EpgComponent {
      public final EpgModule epgModule;

      public EpgComponentImpl(EpgModule module) {
        this.epgModule = module;
      }

      @Override
      public void inject(EpgFragment fragment) {
        // The EPG presenter takes eleven inputs, with the favorites and age limits interactors
        // read directly from upstream components.
        fragment.presenter = Preconditions.checkNotNull(epgModule.createEpgPresenter(tvInteractorProvider.get(), ((DaggerDomainComponent) iDomainProvider).getFavoritesInteractor(), provideMyCollectionInteractor$core_userReleaseProvider.get(), remindersInteractorProvider.get(), billingEventsManagerProvider.get(), corePreferencesProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), errorMessageResolverProvider.get(), profileInteractorProvider.get(), ((DaggerProfileComponent) iProfileProvider).getAgeLimitsInteractor()), "Cannot return null from a non-@Nullable @Provides method");
        // A separate guide demo presenter built on the memoized channel preview interactor and
        // schedulers.
        fragment.channelDemoPresenter = Preconditions.checkNotNull(epgModule.createTvGuideChannelDemoPresenter(provideChannelPreviewInteractor$core_userReleaseProvider.get(), rxSchedulersAbsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(EpgDetailsFragment fragment) {
        // The details presenter takes eight inputs; the favorites interactor again comes directly
        // from the domain component.
        fragment.presenter = Preconditions.checkNotNull(epgModule.createEpgDetailsPresenter(((DaggerDomainComponent) iDomainProvider).getFavoritesInteractor(), remindersInteractorProvider.get(), billingEventsManagerProvider.get(), tvInteractorProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), errorMessageResolverProvider.get(), corePreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.itemViewClickedListener = createItemViewClickedListener();
      }

      @Override
      public void inject(TvPreviewPlayerFragment fragment) {
        // The preview player gets only the TV player analytics helper, null-checked.
        fragment.tvPlayerAnalyticsHelper = Preconditions.checkNotNull(((DaggerAnalyticsComponent) iAnalyticsProvider).getTvPlayerAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
      }
    }

    public final class SaleScreenComponentImpl implements SaleScreenComponent {
      public final SaleScreenModule saleScreenModule;

      public SaleScreenComponentImpl(SaleScreenModule module) {
        this.saleScreenModule = module;
      }

      @Override
      public void inject(SaleScreenFragment fragment) {
        // Presenter from core preferences, the resource resolver, billing events and schedulers;
        // the listeners and selector are new per injection.
        fragment.presenter = Preconditions.checkNotNull(saleScreenModule.provideSaleScreenPresenter(corePreferencesProvider.get(), resourceResolverProvider.get(), billingEventsManagerProvider.get(), rxSchedulersAbsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.itemViewClickedListener = createItemViewClickedListener();
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.cardPresenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
      }
    }

    public final class ServiceComponentImpl implements ServiceComponent {
      public final ServiceModule serviceModule;

      public ServiceComponentImpl(ServiceModule module) {
        this.serviceModule = module;
      }

      @Override
      public void inject(ServiceListFragment fragment) {
        // The list and details injectors each fetch and check the service interactor, then give
        // their presenters the same three other inputs.
        IServiceInteractor serviceInteractor = ((DaggerProfileComponent) iProfileProvider).getServiceInteractor();
        Preconditions.checkNotNull(serviceInteractor, "Cannot return null from a non-@Nullable component method");
        fragment.presenter = Preconditions.checkNotNull(serviceModule.provideServiceListPresenter(serviceInteractor, billingEventsManagerProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.itemViewClickedListener = createItemViewClickedListener();
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
        // A fresh EPG card presenter and card selector per injection, sharing the router with the
        // rest of the activity.
        fragment.epgCardPresenter = provideEpgCardPresenter(DaggerTvAppComponent.this);
        fragment.presenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
      }

      @Override
      public void inject(ServiceDetailsFragment fragment) {
        IServiceInteractor serviceInteractor = ((DaggerProfileComponent) iProfileProvider).getServiceInteractor();
        Preconditions.checkNotNull(serviceInteractor, "Cannot return null from a non-@Nullable component method");
        fragment.presenter = Preconditions.checkNotNull(serviceModule.provideServiceDetailsPresenter(serviceInteractor, billingEventsManagerProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.itemViewClickedListener = createItemViewClickedListener();
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.cardPresenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
        fragment.epgCardPresenter = provideEpgCardPresenter(DaggerTvAppComponent.this);
      }
    }

    public final class RemindersComponentImpl implements RemindersComponent {
      public final RemindersModule remindersModule;

      public RemindersComponentImpl(RemindersModule module) {
        this.remindersModule = module;
      }

      @Override
      public void inject(RemindersDevelopFragment fragment) {
        // The develop presenter takes the TV and reminders interactors, schedulers and the
        // resource resolver; this fragment gets no router.
        fragment.presenter = Preconditions.checkNotNull(remindersModule.provideReminderDevelopPresenter(tvInteractorProvider.get(), remindersInteractorProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.cardPresenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
        fragment.epgCardPresenter = provideEpgCardPresenter(DaggerTvAppComponent.this);
        fragment.itemViewClickedListener = createItemViewClickedListener();
      }

      @Override
      public void inject(RemindersListFragment fragment) {
        // The list presenter is built on the reminders interactor, schedulers and both resolvers.
        fragment.presenter = Preconditions.checkNotNull(remindersModule.provideRemindersListPresenter(remindersInteractorProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.itemViewClickedListener = createItemViewClickedListener();
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
        fragment.cardPresenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
        fragment.epgCardPresenter = provideEpgCardPresenter(DaggerTvAppComponent.this);
        // Activity-scoped background delegate, the same one inside every selected listener of this
        // activity component.
        fragment.backgroundManagerDelegate = provideBackgroundManagerDelegate$tv_userReleaseProvider.get();
      }
    }

    public final class MediaPositionsListComponentImpl implements MediaPositionsListComponent {
      public final MediaPositionsListModule mediaPositionsListModule;

      public MediaPositionsListComponentImpl(MediaPositionsListModule module) {
        this.mediaPositionsListModule = module;
      }

      @Override
      public void inject(MediaPositionListFragment fragment) {
        // The media position interactor is fetched from the domain component on each get through
        // its unscoped adapter.
        fragment.presenter = Preconditions.checkNotNull(mediaPositionsListModule.provideMediaPositionListPresenter(mediaPositionInteractorProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.backgroundManagerDelegate = provideBackgroundManagerDelegate$tv_userReleaseProvider.get();
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.epgCardPresenter = provideEpgCardPresenter(DaggerTvAppComponent.this);
        fragment.cardPresenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
      }

      @Override
      public void inject(ClearHistoryFragment fragment) {
        // The clear history presenter takes only the media position interactor and schedulers.
        fragment.presenter = Preconditions.checkNotNull(mediaPositionsListModule.provideClearHistoryPresenter(mediaPositionInteractorProvider.get(), rxSchedulersAbsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public void inject(MediaPositionActionsFragment fragment) {
        // The actions presenter takes the same two inputs; the fragment also gets the router and a
        // new click listener.
        fragment.actionsPresenter = Preconditions.checkNotNull(mediaPositionsListModule.provideMediaPositionActionsPresenter(mediaPositionInteractorProvider.get(), rxSchedulersAbsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.itemViewClickedListener = createItemViewClickedListener();
      }
    }

    public final class MyCollectionComponentImpl implements MyCollectionComponent {
      public final MyCollectionModule myCollectionModule;

      public MyCollectionComponentImpl(MyCollectionModule module) {
        this.myCollectionModule = module;
      }

      @Override
      public void inject(MyCollectionFragment fragment) {
        // The presenter takes the memoized my collection interactor, billing events, schedulers,
        // both resolvers and the favorites interactor read directly.
        fragment.presenter = Preconditions.checkNotNull(myCollectionModule.provideMyCollectionPresenter(provideMyCollectionInteractor$core_userReleaseProvider.get(), billingEventsManagerProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), errorMessageResolverProvider.get(), ((DaggerDomainComponent) iDomainProvider).getFavoritesInteractor()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.backgroundManagerDelegate = provideBackgroundManagerDelegate$tv_userReleaseProvider.get();
        fragment.itemViewClickedListener = createItemViewClickedListener();
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.epgCardPresenter = provideEpgCardPresenter(DaggerTvAppComponent.this);
        fragment.channelCardPresenter = provideChannelCardPresenter(DaggerTvAppComponent.this);
        fragment.cardPresenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
      }
    }

    public final class MyScreenComponentImpl implements MyScreenComponent {
      public final MyScreenModule myScreenModule;

      public MyScreenComponentImpl(MyScreenModule module) {
        this.myScreenModule = module;
      }

      @Override
      public void inject(MyScreenFragment fragment) {
        // The my screen presenter takes nine inputs, among them the memoized multiscreen
        // interactor and the shared AuthorizationManager.
        fragment.presenter = Preconditions.checkNotNull(myScreenModule.provideMyScreenPresenter(provideMultiScreenInteractor$core_userReleaseProvider.get(), mediaPositionInteractorProvider.get(), profileInteractorProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), errorMessageResolverProvider.get(), provideAuthorizationManager$tv_userReleaseProvider.get(), corePreferencesProvider.get(), pinCodeHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.epgCardPresenter = provideEpgCardPresenter(DaggerTvAppComponent.this);
        fragment.cardPresenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
        fragment.itemViewClickedListener = createItemViewClickedListener();
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        // pinCodeHelperProvider is unscoped: this get asks the PIN code component again rather
        // than reusing the call made for the presenter.
        fragment.pinCodeHelper = pinCodeHelperProvider.get();
      }
    }

    public final class VodComponentImpl implements VodComponent {
      public final VodModule vodModule;

      public VodComponentImpl(VodModule module) {
        this.vodModule = module;
      }

      @Override
      public void inject(VodPlayerFragment fragment) {
        // The VOD presenter shares the memoized content availability interactor with the TV
        // channel presenter.
        fragment.presenter = Preconditions.checkNotNull(vodModule.createVodPlayerPresenter(mediaItemInteractorProvider.get(), rxSchedulersAbsProvider.get(), mediaPositionInteractorProvider.get(), provideContentAvailabilityInteractor$core_userReleaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.itemViewClickedListener = createItemViewClickedListener();
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        // The media player analytics helper is null-checked as a component method result before
        // assignment.
        fragment.mediaPlayerAnalyticsHelper = Preconditions.checkNotNull(((DaggerAnalyticsComponent) iAnalyticsProvider).getMediaPlayerAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
        fragment.cardPresenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
      }

      @Override
      public void inject(KaraokePlayerFragment fragment) {
        // The karaoke presenter takes the memoized karaoke interactor and schedulers.
        fragment.presenter = Preconditions.checkNotNull(vodModule.createKaraokePlayerPresenter(provideKaraokeInteractor$core_userReleaseProvider.get(), rxSchedulersAbsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }
    }

    public final class PinComponentImpl implements PinComponent {
      public final PinModule pinModule;

      public PinComponentImpl(PinModule module) {
        this.pinModule = module;
      }

      @Override
      public void inject(PinFragment fragment) {
        // The PIN interactor is fetched and checked before the presenter, which also takes
        // schedulers, the error resolver, core preferences and the profile interactor.
        IPinInteractor pinInteractor = ((DaggerPinCodeComponent) iPinCodeProvider).getPinInteractor();
        Preconditions.checkNotNull(pinInteractor, "Cannot return null from a non-@Nullable component method");
        fragment.presenter = Preconditions.checkNotNull(pinModule.providePinPresenter(pinInteractor, rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get(), corePreferencesProvider.get(), profileInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(ResetPinCodeSelectVerificationFragment fragment) {
        // The selection screen needs only the router.
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(ResetPinCodeVerificationFragment fragment) {
        // The verification presenter takes the login interactor, schedulers, both resolvers and
        // the checked PIN interactor.
        IPinInteractor pinInteractor = ((DaggerPinCodeComponent) iPinCodeProvider).getPinInteractor();
        Preconditions.checkNotNull(pinInteractor, "Cannot return null from a non-@Nullable component method");
        fragment.presenter = Preconditions.checkNotNull(pinModule.provideResetPinCodeVerificationPresenter(loginInteractorProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get(), resourceResolverProvider.get(), pinInteractor), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }
    }

    public final class ProfileComponentImpl implements ProfileComponent {
      public final ProfileModule profileModule;

      public ProfileComponentImpl(ProfileModule module) {
        this.profileModule = module;
      }

      @Override
      public void inject(ProfilesListFragment fragment) {
        // The age limits interactor is fetched and checked first; the presenter also takes the
        // profile interactor, schedulers, PIN helper and error resolver.
        IAgeLimitsInteractor ageLimitsInteractor = ((DaggerProfileComponent) iProfileProvider).getAgeLimitsInteractor();
        Preconditions.checkNotNull(ageLimitsInteractor, "Cannot return null from a non-@Nullable component method");
        fragment.presenter = Preconditions.checkNotNull(profileModule.provideProfilesListPresenter(ageLimitsInteractor, profileInteractorProvider.get(), rxSchedulersAbsProvider.get(), pinCodeHelperProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.pinCodeHelper = pinCodeHelperProvider.get();
        fragment.itemViewClickedListener = createItemViewClickedListener();
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
      }

      @Override
      public void inject(ProfileActionsStepFragment fragment) {
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        // The actions presenter takes schedulers, the error resolver, a PIN helper and the
        // resource resolver; the fragment gets another PIN helper from the next get.
        fragment.presenter = Preconditions.checkNotNull(profileModule.provideProfileActionsPresenter(rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get(), pinCodeHelperProvider.get(), resourceResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.pinCodeHelper = pinCodeHelperProvider.get();
      }

      @Override
      public void inject(EditProfileFragment fragment) {
        // The edit presenter takes the profile interactor, schedulers and a PIN helper.
        fragment.editProfilePresenter = Preconditions.checkNotNull(profileModule.provideEditProfilePresenter(profileInteractorProvider.get(), rxSchedulersAbsProvider.get(), pinCodeHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.pinCodeHelper = pinCodeHelperProvider.get();
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(NewProfileFragment fragment) {
        // The new profile presenter takes the profile and checked age limits interactors,
        // schedulers and both resolvers.
        IAgeLimitsInteractor ageLimitsInteractor = ((DaggerProfileComponent) iProfileProvider).getAgeLimitsInteractor();
        Preconditions.checkNotNull(ageLimitsInteractor, "Cannot return null from a non-@Nullable component method");
        fragment.presenter = Preconditions.checkNotNull(profileModule.provideNewProfilePresenter(profileInteractorProvider.get(), ageLimitsInteractor, rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(DeleteProfileFragment fragment) {
        // The delete presenter takes the profile interactor, schedulers, a PIN helper and the
        // error resolver; no router is injected.
        fragment.presenter = Preconditions.checkNotNull(profileModule.provideDeleteProfilePresenter(profileInteractorProvider.get(), rxSchedulersAbsProvider.get(), pinCodeHelperProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.pinCodeHelper = pinCodeHelperProvider.get();
      }
    }

    public final class PurchasesComponentImpl implements PurchasesComponent {
      public final PurchasesModule purchasesModule;

      public PurchasesComponentImpl(PurchasesModule module) {
        this.purchasesModule = module;
      }

      @Override
      public void inject(PurchaseOptionFragment fragment) {
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        fragment.itemViewSelectedListener = ActivityComponentImpl.createItemViewSelectedListener(ActivityComponentImpl.this);
        fragment.corePreferences = corePreferencesProvider.get();
        // The purchase presenter takes the service interactor read directly from the profile
        // component, schedulers, the resource resolver and billing events.
        fragment.presenter = Preconditions.checkNotNull(purchasesModule.createPurchasePresenter(((DaggerProfileComponent) iProfileProvider).getServiceInteractor(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), billingEventsManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    }

    public final class ErrorComponentImpl implements ErrorComponent {
      public final ErrorModule errorModule;

      public ErrorComponentImpl(ErrorModule module) {
        this.errorModule = module;
      }

      @Override
      public void inject(ErrorFragment fragment) {
        // Both error presenters share the memoized connection status observer; each fragment also
        // gets the resource resolver.
        fragment.presenter = Preconditions.checkNotNull(errorModule.createErrorViewPresenter(rxSchedulersAbsProvider.get(), provideConnectionStatusObserver$tv_userReleaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.resourceResolver = resourceResolverProvider.get();
      }

      @Override
      public void inject(PlayerErrorFragment fragment) {
        // Casts the network and core components for the system info loader and config provider, as
        // the help injector does.
        fragment.presenter = Preconditions.checkNotNull(errorModule.createPlayerErrorPresenter(((DaggerNetworkComponent) iNetworkProvider).getSystemInfoLoader(), provideConnectionStatusObserver$tv_userReleaseProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), corePreferencesProvider.get(), loginInteractorProvider.get(), ((DaggerTvAppComponentProvider) iCoreComponentProvider).getConfigProvider()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.resourceResolver = resourceResolverProvider.get();
      }
    }

    public final class TvComponentImpl implements TvComponent {
      public final TvModule tvModule;

      public TvComponentImpl(TvModule module) {
        this.tvModule = module;
      }

      @Override
      public void inject(TvChannelFragment fragment) {
        // The channel presenter takes eleven inputs, among them the shared content availability
        // interactor and the favorites and age limits interactors read directly.
        fragment.presenter = Preconditions.checkNotNull(tvModule.provideTvChannelPresenter(tvInteractorProvider.get(), ((DaggerDomainComponent) iDomainProvider).getFavoritesInteractor(), remindersInteractorProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get(), mediaPositionInteractorProvider.get(), provideContentAvailabilityInteractor$core_userReleaseProvider.get(), pinCodeHelperProvider.get(), profileInteractorProvider.get(), ((DaggerProfileComponent) iProfileProvider).getAgeLimitsInteractor(), corePreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.tvPlayerAnalyticsHelper = Preconditions.checkNotNull(((DaggerAnalyticsComponent) iAnalyticsProvider).getTvPlayerAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }

      @Override
      public void inject(ChannelSelectorFragment fragment) {
        // The channel selector presenter takes only the TV interactor and schedulers.
        fragment.presenter = Preconditions.checkNotNull(tvModule.provideChannelSelectorPresenter(tvInteractorProvider.get(), rxSchedulersAbsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public void inject(EpgSelectorFragment fragment) {
        // The EPG selector presenter takes the TV interactor, schedulers and the error resolver,
        // and the fragment gets the router.
        fragment.presenter = Preconditions.checkNotNull(tvModule.provideEpgSelectorPresenter(tvInteractorProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.router = provideRouter$tv_userReleaseProvider.get();
      }
    }

    public final class MediaItemListComponentImpl implements MediaItemListComponent {
      public final MediaItemListModule mediaItemListModule;

      public MediaItemListComponentImpl(MediaItemListModule module) {
        this.mediaItemListModule = module;
      }
    }

    public final class MediaItemDetailsComponentImpl implements MediaItemDetailsComponent {
      public final MediaItemDetailsModule mediaItemDetailsModule;

      public MediaItemDetailsComponentImpl(MediaItemDetailsModule module) {
        this.mediaItemDetailsModule = module;
      }

      @Override
      public void inject(MediaItemDetailsFragment fragment) {
        // The favorites interactor is read through the IDomainProvider interface without a cast;
        // the presenter combines it with the media item, media position and billing inputs.
        fragment.presenter = Preconditions.checkNotNull(mediaItemDetailsModule.createMediaItemDetailsPresenter(mediaItemInteractorProvider.get(), iDomainProvider.getFavoritesInteractor(), mediaPositionInteractorProvider.get(), billingEventsManagerProvider.get(), rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.itemViewClickedListener = createItemViewClickedListener();
        // The analytics helper is read through the interface and assigned without a null check.
        fragment.mediaPlayerAnalyticsHelper = iAnalyticsProvider.getMediaPlayerAnalyticsHelper();
        fragment.router = provideRouter$tv_userReleaseProvider.get();
        // Two separate calls, so the two selector fields hold distinct selectors, each with its
        // own channel card presenter.
        fragment.cardPresenterSelector = createCardPresenterSelector(ActivityComponentImpl.this);
        fragment.cardWithRatingPresenterSelector = createCardPresenterSelector(ActivityComponentImpl.this);
      }
    }

    public final class SearchComponentImpl implements SearchComponent {
      public final SearchModule searchModule;

      public SearchComponentImpl(SearchModule module) {
        this.searchModule = module;
      }

      @Override
      public void inject(SearchFragment fragment) {
        // The search presenter is built on the memoized search interactor, schedulers and the
        // error resolver.
        fragment.searchPresenter = Preconditions.checkNotNull(searchModule.provideSearchPresenter(provideSearchInteractor$tv_userReleaseProvider.get(), rxSchedulersAbsProvider.get(), errorMessageResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        fragment.itemViewClickedListener = createItemViewClickedListener();
        fragment.epgCardPresenter = provideEpgCardPresenter(DaggerTvAppComponent.this);
        fragment.channelCardPresenter = provideChannelCardPresenter(DaggerTvAppComponent.this);
        fragment.cardPresenterSelector = ActivityComponentImpl.createCardPresenterSelector(ActivityComponentImpl.this);
      }
    }

    public final class SplashComponentImpl implements SplashComponent {
      public final SplashModule splashModule;

      public SplashComponentImpl(SplashModule module) {
        this.splashModule = module;
      }

      @Override
      public void inject(SplashFragment fragment) {
        // Builds a new SplashInteractor per injection. The session, billing, reminders, analytics,
        // lifecycle, messaging and time sync dependencies are wrapped in DoubleCheck.lazy, so each
        // is fetched when the interactor first calls get and then kept; the rest, including a new
        // ChineseDevicesHolder and a new rating service, are built or fetched right here.
        SplashInteractor splashInteractor = interactorsModule.splashInteractor(
            ((DaggerNetworkComponent) iNetworkProvider).discoverServicesApiProvider.get(),
            ((DaggerRemindersComponent) iRemindersProvider).remindersAlarmManagerProvider.get(),
            resourceResolverProvider.get(),
            DoubleCheck.lazy(sessionInteractorProvider),
            DoubleCheck.lazy(billingInteractorProvider),
            DoubleCheck.lazy(remindersInteractorProvider),
            DoubleCheck.lazy(analyticManagerProvider),
            DoubleCheck.lazy(appLifecycleObserverProvider),
            DoubleCheck.lazy(firebaseCloudMessagingInteractorProvider),
            new ChineseDevicesHolder(),
            DoubleCheck.lazy(provideTimeSyncControllerProvider),
            ((DaggerDomainComponent) iDomainProvider).domainModule.createRatingService(((DaggerUtilitiesComponent) iUtilitiesProvider).ratingPrefsProvider.get(), ((DaggerUtilitiesComponent) iUtilitiesProvider).getNetworkPrefs()),
            profileInteractorProvider.get(),
            ((DaggerNetworkComponent) iNetworkProvider).getApiBalancer(),
            ((DaggerNetworkComponent) iNetworkProvider).getSystemInfoLoader(),
            ((DaggerUtilitiesComponent) iUtilitiesProvider).getNetworkPrefs(),
            ((DaggerUtilitiesComponent) iUtilitiesProvider).getProfilePrefs(),
            remoteApiProvider.get(),
            ((DaggerProfileComponent) iProfileProvider).blockedAccountInteractor.get());
        // The presenter receives the new interactor and the activity router; its null check runs
        // after the interactor has been built.
        fragment.presenter = Preconditions.checkNotNull(splashModule.provideSplashPresenter(splashInteractor, rxSchedulersAbsProvider.get(), resourceResolverProvider.get(), corePreferencesProvider.get(), errorMessageResolverProvider.get(), provideRouter$tv_userReleaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    }
  }

  /**
   * Adapter from an upstream component accessor to a raw javax.inject.Provider. It is unscoped, so
   * each get calls the upstream component again and null-checks the result; any caching depends on
   * that component. Its siblings below follow the same shape.
   */
  public static class ru_rt_video_app_utils_di_IUtilsProvider_provideCacheManager implements Provider {
    public final IUtilsProvider iUtilsProvider;

    public ru_rt_video_app_utils_di_IUtilsProvider_provideCacheManager(IUtilsProvider iUtilsProvider) {
      this.iUtilsProvider = iUtilsProvider;
    }

    @Override
    public Object get() {
      // The cast requires a DaggerUtilsComponent; a different IUtilsProvider implementation throws
      // ClassCastException on the first get.
      CacheManager cacheManager = ((DaggerUtilsComponent) iUtilsProvider).getCacheManager();
      Preconditions.checkNotNull(cacheManager, "Cannot return null from a non-@Nullable component method");
      return cacheManager;
    }
  }

  public static class ru_rt_video_app_utils_di_IUtilsProvider_provideMemoryPolicyHelper implements Provider {
    public final IUtilsProvider iUtilsProvider;

    public ru_rt_video_app_utils_di_IUtilsProvider_provideMemoryPolicyHelper(IUtilsProvider iUtilsProvider) {
      this.iUtilsProvider = iUtilsProvider;
    }

    @Override
    public Object get() {
      MemoryPolicyHelper memoryPolicyHelper = ((DaggerUtilsComponent) iUtilsProvider).getMemoryPolicyHelper();
      Preconditions.checkNotNull(memoryPolicyHelper, "Cannot return null from a non-@Nullable component method");
      return memoryPolicyHelper;
    }
  }

  public static class ru_rt_video_app_di_INetworkProvider_provideRemoteApi implements Provider {
    public final INetworkProvider iNetworkProvider;

    public ru_rt_video_app_di_INetworkProvider_provideRemoteApi(INetworkProvider iNetworkProvider) {
      this.iNetworkProvider = iNetworkProvider;
    }

    @Override
    public Object get() {
      // Each get reaches the network component; interactor providers built on this adapter ask it
      // only when they themselves create an object.
      IRemoteApi remoteApi = ((DaggerNetworkComponent) iNetworkProvider).getRemoteApi();
      Preconditions.checkNotNull(remoteApi, "Cannot return null from a non-@Nullable component method");
      return remoteApi;
    }
  }

  public static class com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideToaster implements Provider {
    public final IAndroidComponent iAndroidComponent;

    public com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideToaster(IAndroidComponent iAndroidComponent) {
      this.iAndroidComponent = iAndroidComponent;
    }

    @Override
    public Object get() {
      // Reaches past the interface to the Android component's module and context provider and
      // calls the module's toaster method on each get.
      DaggerAndroidComponent androidComponent = (DaggerAndroidComponent) this.iAndroidComponent;
      Toaster toaster = androidComponent.module.toaster(androidComponent.contextProvider.get());
      Preconditions.checkNotNull(toaster, "Cannot return null from a non-@Nullable @Provides method");
      // A second null check of the same value, with the component method message.
      Preconditions.checkNotNull(toaster, "Cannot return null from a non-@Nullable component method");
      return toaster;
    }
  }

  public static class ru_rt_video_app_di_INetworkProvider_provideClearOkHttpClient implements Provider {
    public final INetworkProvider iNetworkProvider;

    public ru_rt_video_app_di_INetworkProvider_provideClearOkHttpClient(INetworkProvider iNetworkProvider) {
      this.iNetworkProvider = iNetworkProvider;
    }

    @Override
    public Object get() {
      // Reads getCleanOkHttpClient, so the client given to the size calculator is the network
      // component's clean client.
      OkHttpClient client = ((DaggerNetworkComponent) iNetworkProvider).getCleanOkHttpClient();
      Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable component method");
      return client;
    }
  }

  public static class com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolver implements Provider {
    public final IUtilitiesProvider iUtilitiesProvider;

    public com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolver(IUtilitiesProvider iUtilitiesProvider) {
      this.iUtilitiesProvider = iUtilitiesProvider;
    }

    @Override
    public Object get() {
      IResourceResolver resourceResolver = ((DaggerUtilitiesComponent) iUtilitiesProvider).getResourceResolver();
      Preconditions.checkNotNull(resourceResolver, "Cannot return null from a non-@Nullable component method");
      return resourceResolver;
    }
  }

  public static class ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbs implements Provider {
    public final IUtilsProvider iUtilsProvider;

    public ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbs(IUtilsProvider iUtilsProvider) {
      this.iUtilsProvider = iUtilsProvider;
    }

    @Override
    public Object get() {
      RxSchedulersAbs rxSchedulersAbs = ((DaggerUtilsComponent) iUtilsProvider).getRxSchedulersAbs();
      Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
      return rxSchedulersAbs;
    }
  }

  public static class com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideOfflineAssetsHelper implements Provider {
    public final IUtilitiesProvider iUtilitiesProvider;

    public com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideOfflineAssetsHelper(IUtilitiesProvider iUtilitiesProvider) {
      this.iUtilitiesProvider = iUtilitiesProvider;
    }

    @Override
    public Object get() {
      // Reads the offlineAssetsHelperProvider field of DaggerUtilitiesComponent rather than an
      // interface method.
      OfflineAssetsHelper offlineAssetsHelper = ((DaggerUtilitiesComponent) iUtilitiesProvider).offlineAssetsHelperProvider.get();
      Preconditions.checkNotNull(offlineAssetsHelper, "Cannot return null from a non-@Nullable component method");
      return offlineAssetsHelper;
    }
  }

  public static class com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideFileUtils implements Provider {
    public final IUtilitiesProvider iUtilitiesProvider;

    public com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideFileUtils(IUtilitiesProvider iUtilitiesProvider) {
      this.iUtilitiesProvider = iUtilitiesProvider;
    }

    @Override
    public Object get() {
      FileUtils fileUtils = ((DaggerUtilitiesComponent) iUtilitiesProvider).getFileUtils();
      Preconditions.checkNotNull(fileUtils, "Cannot return null from a non-@Nullable component method");
      return fileUtils;
    }
  }

  public static class com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContext implements Provider {
    public final IAndroidComponent iAndroidComponent;

    public com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContext(IAndroidComponent iAndroidComponent) {
      this.iAndroidComponent = iAndroidComponent;
    }

    @Override
    public Object get() {
      // Same call the card presenter builders make; a null Context throws NullPointerException
      // with the message.
      Context context = ((DaggerAndroidComponent) iAndroidComponent).provideContext();
      Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
      return context;
    }
  }

  public static class ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppsFlyerAnalyticManager implements Provider {
    public final IAnalyticsProvider iAnalyticsProvider;

    public ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppsFlyerAnalyticManager(IAnalyticsProvider iAnalyticsProvider) {
      this.iAnalyticsProvider = iAnalyticsProvider;
    }

    @Override
    public Object get() {
      AppsFlyerAnalyticManager appsFlyerAnalyticManager = ((DaggerAnalyticsComponent) iAnalyticsProvider).getAppsFlyerAnalyticManager();
      Preconditions.checkNotNull(appsFlyerAnalyticManager, "Cannot return null from a non-@Nullable component method");
      return appsFlyerAnalyticManager;
    }
  }

  public static class ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelper implements Provider {
    public final IPinCodeProvider iPinCodeProvider;

    public ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelper(IPinCodeProvider iPinCodeProvider) {
      this.iPinCodeProvider = iPinCodeProvider;
    }

    @Override
    public Object get() {
      IPinCodeHelper pinCodeHelper = ((DaggerPinCodeComponent) iPinCodeProvider).getPinCodeHelper();
      Preconditions.checkNotNull(pinCodeHelper, "Cannot return null from a non-@Nullable component method");
      return pinCodeHelper;
    }
  }

  public static class ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManager implements Provider {
    public final IBillingFeatureProvider iBillingFeatureProvider;

    public ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManager(IBillingFeatureProvider iBillingFeatureProvider) {
      this.iBillingFeatureProvider = iBillingFeatureProvider;
    }

    @Override
    public Object get() {
      IBillingEventsManager billingEventsManager = ((DaggerBillingFeatureComponent) iBillingFeatureProvider).getBillingEventsManager();
      Preconditions.checkNotNull(billingEventsManager, "Cannot return null from a non-@Nullable component method");
      return billingEventsManager;
    }
  }

  public static class ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractor implements Provider {
    public final IDomainProvider iDomainProvider;

    public ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractor(IDomainProvider iDomainProvider) {
      this.iDomainProvider = iDomainProvider;
    }

    @Override
    public Object get() {
      IMediaItemInteractor mediaItemInteractor = ((DaggerDomainComponent) iDomainProvider).getMediaItemInteractor();
      Preconditions.checkNotNull(mediaItemInteractor, "Cannot return null from a non-@Nullable component method");
      return mediaItemInteractor;
    }
  }

  public static class ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractor implements Provider {
    public final IDomainProvider iDomainProvider;

    public ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractor(IDomainProvider iDomainProvider) {
      this.iDomainProvider = iDomainProvider;
    }

    @Override
    public Object get() {
      ITvInteractor tvInteractor = ((DaggerDomainComponent) iDomainProvider).getTvInteractor();
      Preconditions.checkNotNull(tvInteractor, "Cannot return null from a non-@Nullable component method");
      return tvInteractor;
    }
  }

  public static class ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractor implements Provider {
    public final IProfileProvider iProfileProvider;

    public ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractor(IProfileProvider iProfileProvider) {
      this.iProfileProvider = iProfileProvider;
    }

    @Override
    public Object get() {
      IProfileInteractor profileInteractor = ((DaggerProfileComponent) iProfileProvider).getProfileInteractor();
      Preconditions.checkNotNull(profileInteractor, "Cannot return null from a non-@Nullable component method");
      return profileInteractor;
    }
  }

  public static class com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolver implements Provider {
    public final IUtilitiesProvider iUtilitiesProvider;

    public com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolver(IUtilitiesProvider iUtilitiesProvider) {
      this.iUtilitiesProvider = iUtilitiesProvider;
    }

    @Override
    public Object get() {
      ErrorMessageResolver errorMessageResolver = ((DaggerUtilitiesComponent) iUtilitiesProvider).getErrorMessageResolver();
      Preconditions.checkNotNull(errorMessageResolver, "Cannot return null from a non-@Nullable component method");
      return errorMessageResolver;
    }
  }

  public static class ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractor implements Provider {
    public final IProfileProvider iProfileProvider;

    public ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractor(IProfileProvider iProfileProvider) {
      this.iProfileProvider = iProfileProvider;
    }

    @Override
    public Object get() {
      ILoginInteractor loginInteractor = ((DaggerProfileComponent) iProfileProvider).getLoginInteractor();
      Preconditions.checkNotNull(loginInteractor, "Cannot return null from a non-@Nullable component method");
      return loginInteractor;
    }
  }

  public static class ru_rt_video_app_di_INetworkProvider_provideCountryNotSupportedInterceptor implements Provider {
    public final INetworkProvider iNetworkProvider;

    public ru_rt_video_app_di_INetworkProvider_provideCountryNotSupportedInterceptor(INetworkProvider iNetworkProvider) {
      this.iNetworkProvider = iNetworkProvider;
    }

    @Override
    public Object get() {
      // Reads the countryNotSupportedInterceptorProvider field of DaggerNetworkComponent, unlike
      // the session interceptor adapter, which calls a getter.
      CountryNotSupportedInterceptor interceptor = ((DaggerNetworkComponent) iNetworkProvider).countryNotSupportedInterceptorProvider.get();
      Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable component method");
      return interceptor;
    }
  }

  public static class ru_rt_video_app_di_INetworkProvider_provideSessionIdInterceptor implements Provider {
    public final INetworkProvider iNetworkProvider;

    public ru_rt_video_app_di_INetworkProvider_provideSessionIdInterceptor(INetworkProvider iNetworkProvider) {
      this.iNetworkProvider = iNetworkProvider;
    }

    @Override
    public Object get() {
      SessionIdInterceptor interceptor = ((DaggerNetworkComponent) iNetworkProvider).getSessionIdInterceptor();
      Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable component method");
      return interceptor;
    }
  }

  public static class ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManager implements Provider {
    public final IAnalyticsProvider iAnalyticsProvider;

    public ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManager(IAnalyticsProvider iAnalyticsProvider) {
      this.iAnalyticsProvider = iAnalyticsProvider;
    }

    @Override
    public Object get() {
      AnalyticManager analyticManager = ((DaggerAnalyticsComponent) iAnalyticsProvider).getAnalyticManager();
      Preconditions.checkNotNull(analyticManager, "Cannot return null from a non-@Nullable component method");
      return analyticManager;
    }
  }

  public static class ru_rt_video_app_push_api_di_IPushProvider_providePushNotificationManager implements Provider {
    public final IPushProvider iPushProvider;

    public ru_rt_video_app_push_api_di_IPushProvider_providePushNotificationManager(IPushProvider iPushProvider) {
      this.iPushProvider = iPushProvider;
    }

    @Override
    public Object get() {
      // Calls providePushNotificationManager on DaggerPushComponent on each get.
      IPushNotificationManager pushNotificationManager = ((DaggerPushComponent) iPushProvider).providePushNotificationManager();
      Preconditions.checkNotNull(pushNotificationManager, "Cannot return null from a non-@Nullable component method");
      return pushNotificationManager;
    }
  }

  public static class com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferences implements Provider {
    public final IUtilitiesProvider iUtilitiesProvider;

    public com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferences(IUtilitiesProvider iUtilitiesProvider) {
      this.iUtilitiesProvider = iUtilitiesProvider;
    }

    @Override
    public Object get() {
      CorePreferences corePreferences = ((DaggerUtilitiesComponent) iUtilitiesProvider).getCorePreferences();
      Preconditions.checkNotNull(corePreferences, "Cannot return null from a non-@Nullable component method");
      return corePreferences;
    }
  }

  public static class ru_rt_video_app_profile_api_di_IProfileProvider_provideSessionInteractor implements Provider {
    public final IProfileProvider iProfileProvider;

    public ru_rt_video_app_profile_api_di_IProfileProvider_provideSessionInteractor(IProfileProvider iProfileProvider) {
      this.iProfileProvider = iProfileProvider;
    }

    @Override
    public Object get() {
      ISessionInteractor sessionInteractor = ((DaggerProfileComponent) iProfileProvider).getSessionInteractor();
      Preconditions.checkNotNull(sessionInteractor, "Cannot return null from a non-@Nullable component method");
      return sessionInteractor;
    }
  }

  public static class ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingInteractor implements Provider {
    public final IBillingFeatureProvider iBillingFeatureProvider;

    public ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingInteractor(IBillingFeatureProvider iBillingFeatureProvider) {
      this.iBillingFeatureProvider = iBillingFeatureProvider;
    }

    @Override
    public Object get() {
      IBillingInteractor billingInteractor = ((DaggerBillingFeatureComponent) iBillingFeatureProvider).getBillingInteractor();
      Preconditions.checkNotNull(billingInteractor, "Cannot return null from a non-@Nullable component method");
      return billingInteractor;
    }
  }

  public static class ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractor implements Provider {
    public final IRemindersProvider iRemindersProvider;

    public ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractor(IRemindersProvider iRemindersProvider) {
      this.iRemindersProvider = iRemindersProvider;
    }

    @Override
    public Object get() {
      IRemindersInteractor remindersInteractor = ((DaggerRemindersComponent) iRemindersProvider).getRemindersInteractor();
      Preconditions.checkNotNull(remindersInteractor, "Cannot return null from a non-@Nullable component method");
      return remindersInteractor;
    }
  }

  public static class ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppLifecycleObserver implements Provider {
    public final IAnalyticsProvider iAnalyticsProvider;

    public ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppLifecycleObserver(IAnalyticsProvider iAnalyticsProvider) {
      this.iAnalyticsProvider = iAnalyticsProvider;
    }

    @Override
    public Object get() {
      AppLifecycleObserver appLifecycleObserver = ((DaggerAnalyticsComponent) iAnalyticsProvider).getAppLifecycleObserver();
      Preconditions.checkNotNull(appLifecycleObserver, "Cannot return null from a non-@Nullable component method");
      return appLifecycleObserver;
    }
  }

  public static class ru_rt_video_app_push_api_di_IPushProvider_provideFirebaseCloudMessagingInteractor implements Provider {
    public final IPushProvider iPushProvider;

    public ru_rt_video_app_push_api_di_IPushProvider_provideFirebaseCloudMessagingInteractor(IPushProvider iPushProvider) {
      this.iPushProvider = iPushProvider;
    }

    @Override
    public Object get() {
      // Reads a field provider of DaggerPushComponent for the messaging interactor.
      IFirebaseCloudMessagingInteractor interactor = ((DaggerPushComponent) iPushProvider).provideFirebaseInteractor$push_userReleaseProvider.get();
      Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
      return interactor;
    }
  }

  public static class ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingManager implements Provider {
    public final IBillingFeatureProvider iBillingFeatureProvider;

    public ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingManager(IBillingFeatureProvider iBillingFeatureProvider) {
      this.iBillingFeatureProvider = iBillingFeatureProvider;
    }

    @Override
    public Object get() {
      IBillingManager billingManager = ((DaggerBillingFeatureComponent) iBillingFeatureProvider).getBillingManager();
      Preconditions.checkNotNull(billingManager, "Cannot return null from a non-@Nullable component method");
      return billingManager;
    }
  }

  public static class ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractor implements Provider {
    public final IDomainProvider iDomainProvider;

    public ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractor(IDomainProvider iDomainProvider) {
      this.iDomainProvider = iDomainProvider;
    }

    @Override
    public Object get() {
      IMediaPositionInteractor mediaPositionInteractor = ((DaggerDomainComponent) iDomainProvider).getMediaPositionInteractor();
      Preconditions.checkNotNull(mediaPositionInteractor, "Cannot return null from a non-@Nullable component method");
      return mediaPositionInteractor;
    }
  }

  public static class ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractor implements Provider {
    public final IPaymentsApiProvider iPaymentsApiProvider;

    public ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractor(IPaymentsApiProvider iPaymentsApiProvider) {
      this.iPaymentsApiProvider = iPaymentsApiProvider;
    }

    @Override
    public Object get() {
      // The only path from the payments API component into this graph; all card, refill and
      // purchase presenters reach payments through it.
      IPaymentsInteractor paymentsInteractor = ((DaggerPaymentsApiComponent) iPaymentsApiProvider).getPaymentsInteractor();
      Preconditions.checkNotNull(paymentsInteractor, "Cannot return null from a non-@Nullable component method");
      return paymentsInteractor;
    }
  }

  /**
   * Collects modules and upstream components before build. Setters reject null at once and return
   * the builder for chaining; fields left unset are handled by build.
   */
  public static final class Builder {
    private TvAppModule tvAppModule;

    private InteractorsModule interactorsModule;

    private TVSearchInteractorModule tVSearchInteractorModule;

    private TvUtilsModule tvUtilsModule;

    private OfflineLoadingModule offlineLoadingModule;

    private ICoreComponentProvider iCoreComponentProvider;

    private IAndroidComponent iAndroidComponent;

    private IUtilitiesProvider iUtilitiesProvider;

    private IAnalyticsProvider iAnalyticsProvider;

    private INetworkProvider iNetworkProvider;

    private IDomainProvider iDomainProvider;

    private IUtilsProvider iUtilsProvider;

    private IRemindersProvider iRemindersProvider;

    private IBillingFeatureProvider iBillingFeatureProvider;

    private IPushProvider iPushProvider;

    private IPinCodeProvider iPinCodeProvider;

    private IProfileProvider iProfileProvider;

    private IPaymentsApiProvider iPaymentsApiProvider;

    private IBlockingProvider iBlockingProvider;

    /**
     * Private, so instances come only from DaggerTvAppComponent.builder.
     */
    private Builder() {
    }

    public Builder tvAppModule(TvAppModule tvAppModule) {
      // checkNotNull throws NullPointerException on a null module here, so a null can never reach
      // build through a setter; the same holds for every setter below.
      this.tvAppModule = Preconditions.checkNotNull(tvAppModule);
      return this;
    }

    public Builder interactorsModule(InteractorsModule interactorsModule) {
      this.interactorsModule = Preconditions.checkNotNull(interactorsModule);
      return this;
    }

    public Builder tVSearchInteractorModule(TVSearchInteractorModule tVSearchInteractorModule) {
      this.tVSearchInteractorModule = Preconditions.checkNotNull(tVSearchInteractorModule);
      return this;
    }

    public Builder tvUtilsModule(TvUtilsModule tvUtilsModule) {
      this.tvUtilsModule = Preconditions.checkNotNull(tvUtilsModule);
      return this;
    }

    public Builder offlineLoadingModule(OfflineLoadingModule offlineLoadingModule) {
      this.offlineLoadingModule = Preconditions.checkNotNull(offlineLoadingModule);
      return this;
    }

    public Builder iCoreComponentProvider(ICoreComponentProvider iCoreComponentProvider) {
      this.iCoreComponentProvider = Preconditions.checkNotNull(iCoreComponentProvider);
      return this;
    }

    public Builder iAndroidComponent(IAndroidComponent iAndroidComponent) {
      this.iAndroidComponent = Preconditions.checkNotNull(iAndroidComponent);
      return this;
    }

    public Builder iUtilitiesProvider(IUtilitiesProvider iUtilitiesProvider) {
      this.iUtilitiesProvider = Preconditions.checkNotNull(iUtilitiesProvider);
      return this;
    }

    public Builder iAnalyticsProvider(IAnalyticsProvider iAnalyticsProvider) {
      this.iAnalyticsProvider = Preconditions.checkNotNull(iAnalyticsProvider);
      return this;
    }

    public Builder iNetworkProvider(INetworkProvider iNetworkProvider) {
      this.iNetworkProvider = Preconditions.checkNotNull(iNetworkProvider);
      return this;
    }

    public Builder iDomainProvider(IDomainProvider iDomainProvider) {
      this.iDomainProvider = Preconditions.checkNotNull(iDomainProvider);
      return this;
    }

    public Builder iUtilsProvider(IUtilsProvider iUtilsProvider) {
      this.iUtilsProvider = Preconditions.checkNotNull(iUtilsProvider);
      return this;
    }

    public Builder iRemindersProvider(IRemindersProvider iRemindersProvider) {
      this.iRemindersProvider = Preconditions.checkNotNull(iRemindersProvider);
      return this;
    }

    public Builder iBillingFeatureProvider(IBillingFeatureProvider iBillingFeatureProvider) {
      this.iBillingFeatureProvider = Preconditions.checkNotNull(iBillingFeatureProvider);
      return this;
    }

    public Builder iPushProvider(IPushProvider iPushProvider) {
      this.iPushProvider = Preconditions.checkNotNull(iPushProvider);
      return this;
    }

    public Builder iPinCodeProvider(IPinCodeProvider iPinCodeProvider) {
      this.iPinCodeProvider = Preconditions.checkNotNull(iPinCodeProvider);
      return this;
    }

    public Builder iProfileProvider(IProfileProvider iProfileProvider) {
      this.iProfileProvider = Preconditions.checkNotNull(iProfileProvider);
      return this;
    }

    public Builder iPaymentsApiProvider(IPaymentsApiProvider iPaymentsApiProvider) {
      this.iPaymentsApiProvider = Preconditions.checkNotNull(iPaymentsApiProvider);
      return this;
    }

    public Builder iBlockingProvider(IBlockingProvider iBlockingProvider) {
      this.iBlockingProvider = Preconditions.checkNotNull(iBlockingProvider);
      return this;
    }

    /**
     * Fills in a new default instance for each of the five modules left unset, then requires all
     * fourteen upstream components. Because the defaults are stored in the builder's fields, a
     * second build reuses the same module instances.
     */
    public TvAppComponent build() {
      if (tvAppModule == null) {
        this.tvAppModule = new TvAppModule();
      }
      if (interactorsModule == null) {
        this.interactorsModule = new InteractorsModule();
      }
      if (tVSearchInteractorModule == null) {
        this.tVSearchInteractorModule = new TVSearchInteractorModule();
      }
      if (tvUtilsModule == null) {
        this.tvUtilsModule = new TvUtilsModule();
      }
      if (offlineLoadingModule == null) {
        this.offlineLoadingModule = new OfflineLoadingModule();
      }
      // checkBuilderRequirement throws IllegalStateException naming the type when that component
      // is still null, checking in the order listed, so the first missing one is reported.
      Preconditions.checkBuilderRequirement(iCoreComponentProvider, ICoreComponentProvider.class);
      Preconditions.checkBuilderRequirement(iAndroidComponent, IAndroidComponent.class);
      Preconditions.checkBuilderRequirement(iUtilitiesProvider, IUtilitiesProvider.class);
      Preconditions.checkBuilderRequirement(iAnalyticsProvider, IAnalyticsProvider.class);
      Preconditions.checkBuilderRequirement(iNetworkProvider, INetworkProvider.class);
      Preconditions.checkBuilderRequirement(iDomainProvider, IDomainProvider.class);
      Preconditions.checkBuilderRequirement(iUtilsProvider, IUtilsProvider.class);
      Preconditions.checkBuilderRequirement(iRemindersProvider, IRemindersProvider.class);
      Preconditions.checkBuilderRequirement(iBillingFeatureProvider, IBillingFeatureProvider.class);
      Preconditions.checkBuilderRequirement(iPushProvider, IPushProvider.class);
      Preconditions.checkBuilderRequirement(iPinCodeProvider, IPinCodeProvider.class);
      Preconditions.checkBuilderRequirement(iProfileProvider, IProfileProvider.class);
      Preconditions.checkBuilderRequirement(iPaymentsApiProvider, IPaymentsApiProvider.class);
      Preconditions.checkBuilderRequirement(iBlockingProvider, IBlockingProvider.class);
      // Passes everything to the constructor, which stores the components and wires the providers
      // before returning.
      return new DaggerTvAppComponent(tvAppModule, interactorsModule, tVSearchInteractorModule, tvUtilsModule, offlineLoadingModule, iCoreComponentProvider, iAndroidComponent, iUtilitiesProvider, iAnalyticsProvider, iNetworkProvider, iDomainProvider, iUtilsProvider, iRemindersProvider, iBillingFeatureProvider, iPushProvider, iPinCodeProvider, iProfileProvider, iPaymentsApiProvider, iBlockingProvider);
    }
  }
}
