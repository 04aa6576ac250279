/*
 * Declares the activity-level component contract. One group of methods creates a component per
 * screen, each from that screen's own module. The other methods inject a few screens directly from
 * this component. A screen's module can take as parameters only bindings this component's graph
 * can resolve, so those bindings flow from the activity level down into each screen. The interface
 * also extends IPinCodeNavigatorProxyProvider, so anything holding it can be passed where that
 * provider is expected. Adding a screen usually means adding one more create method with its
 * module.
 */
package com.tordaria.zabava.dagger.activity

import com.tordaria.zabava.dagger.application.IPinCodeNavigatorProxyProvider
import com.tordaria.zabava.dagger.mediaitem.SeasonsComponent
import com.tordaria.zabava.dagger.mediaitem.SeasonsModule
import com.tordaria.zabava.dagger.myscreen.MyScreenComponent
import com.tordaria.zabava.dagger.myscreen.MyScreenModule
import com.tordaria.zabava.dagger.mycollection.MyCollectionComponent
import com.tordaria.zabava.dagger.mycollection.MyCollectionModule
import com.tordaria.zabava.dagger.mediaview.MediaViewComponent
import com.tordaria.zabava.dagger.mediaview.MediaViewModule
import com.tordaria.zabava.dagger.authorization.AuthorizationComponent
import com.tordaria.zabava.dagger.authorization.AuthorizationModule
import com.tordaria.zabava.dagger.channel.ChannelDemoComponent
import com.tordaria.zabava.dagger.channel.ChannelDemoModule
import com.tordaria.zabava.dagger.channelswitcher.ChannelSwitcherComponent
import com.tordaria.zabava.dagger.channelswitcher.ChannelSwitcherModule
import com.tordaria.zabava.dagger.devices.DevicesListComponent
import com.tordaria.zabava.dagger.devices.DevicesListModule
import com.tordaria.zabava.dagger.epg.EpgComponent
import com.tordaria.zabava.dagger.epg.EpgModule
import com.tordaria.zabava.dagger.tv.TvComponent
import com.tordaria.zabava.dagger.tv.TvModule
import com.tordaria.zabava.dagger.vod.VodComponent
import com.tordaria.zabava.dagger.vod.VodModule
import com.tordaria.zabava.dagger.billing.BillingComponent
import com.tordaria.zabava.dagger.billing.BillingModule
import com.tordaria.zabava.dagger.error.ErrorComponent
import com.tordaria.zabava.dagger.error.ErrorModule
import com.tordaria.zabava.dagger.help.HelpComponent
import com.tordaria.zabava.dagger.help.HelpModule
import com.tordaria.zabava.dagger.logout.LogoutConfirmationComponent
import com.tordaria.zabava.dagger.logout.LogoutConfirmationModule
import com.tordaria.zabava.dagger.menu.MenuComponent
import com.tordaria.zabava.dagger.menu.MenuModule
import com.tordaria.zabava.dagger.otttv.ActivateOttTvComponent
import com.tordaria.zabava.dagger.otttv.ActivateOttTvModule
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListComponent
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListModule
import com.tordaria.zabava.dagger.search.SearchComponent
import com.tordaria.zabava.dagger.search.SearchModule
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationDialog
import com.tordaria.zabava.dagger.reminders.RemindersComponent
import com.tordaria.zabava.dagger.reminders.RemindersModule
import com.tordaria.zabava.dagger.splash.SplashComponent
import com.tordaria.zabava.dagger.splash.SplashModule
import com.tordaria.zabava.dagger.terms.TermsComponent
import com.tordaria.zabava.dagger.terms.TermsModule
import com.tordaria.zabava.ui.settings.view.SettingsFragment
import com.tordaria.zabava.ui.accountsettings.view.AccountSettingsFragment
import com.tordaria.zabava.dagger.pin.PinComponent
import com.tordaria.zabava.dagger.pin.PinModule
import com.tordaria.zabava.dagger.promo.ActivatePromocodeComponent
import com.tordaria.zabava.dagger.promo.ActivatePromocodeModule
import com.tordaria.zabava.dagger.profile.ProfileComponent
import com.tordaria.zabava.dagger.accountinfo.AccountInfoComponent
import com.tordaria.zabava.dagger.accountinfo.AccountInfoModule
import com.tordaria.zabava.dagger.deletecard.DeleteBankCardComponent
import com.tordaria.zabava.dagger.deletecard.DeleteBankCardModule
import com.tordaria.zabava.dagger.buywithcard.BuyWithCardComponent
import com.tordaria.zabava.dagger.buywithcard.BuyWithCardModule
import com.tordaria.zabava.dagger.purchase.PurchaseHistoryComponent
import com.tordaria.zabava.dagger.purchase.PurchaseHistoryModule
import com.tordaria.zabava.dagger.refillneeded.RefillNeededComponent
import com.tordaria.zabava.dagger.refillneeded.RefillNeededModule
import com.tordaria.zabava.dagger.refill.RefillComponent
import com.tordaria.zabava.dagger.refill.RefillModule
import com.tordaria.zabava.dagger.changeaccountsettings.ChangeAccountSettingsComponent
import com.tordaria.zabava.dagger.changeaccountsettings.ChangeAccountSettingsModule
import com.tordaria.zabava.dagger.service.ServiceComponent
import com.tordaria.zabava.dagger.service.ServiceModule
import com.tordaria.zabava.dagger.salescreen.SaleScreenComponent
import com.tordaria.zabava.dagger.salescreen.SaleScreenModule
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.notifications.PopupFragment
import com.tordaria.zabava.dagger.choosebankcard.ChooseCardComponent
import com.tordaria.zabava.dagger.choosebankcard.ChooseCardModule
import com.tordaria.zabava.dagger.mediaitem.MediaItemDetailsComponent
import com.tordaria.zabava.dagger.mediaitem.MediaItemDetailsModule
import com.tordaria.zabava.dagger.mediaitem.MediaItemListComponent
import com.tordaria.zabava.dagger.mediaitem.MediaItemListModule
import com.tordaria.zabava.dagger.mediaitem.PurchasesComponent
import com.tordaria.zabava.dagger.mediaitem.PurchasesModule
import com.tordaria.zabava.dagger.qa.QaComponent
import com.tordaria.zabava.dagger.qa.QaModule

/**
 * The activity's subcomponents, one per screen, and the screens it injects itself.
 */
interface ActivityComponent : IPinCodeNavigatorProxyProvider {
    /**
     * PopupFragment is injected straight from this component with no module of its own. It can
     * therefore receive only bindings already reachable here, such as the popup and notification
     * objects ActivityModule provides.
     */
    fun inject(fragment: PopupFragment)
    /**
     * The account info screen shows the pattern the create methods share. A caller passes a new
     * AccountInfoModule, receives an AccountInfoComponent and calls inject on an
     * AccountInfoFragment. The module then builds an AccountInfoPresenter from RxSchedulersAbs,
     * IPaymentsInteractor and IResourceResolver, and each of these must be resolvable from this
     * component's graph.
     */
    fun createAccountInfoComponent(module: AccountInfoModule): AccountInfoComponent
    fun createBuyWithCardComponent(module: BuyWithCardModule): BuyWithCardComponent
    fun createChangeAccountSettingsComponent(module: ChangeAccountSettingsModule): ChangeAccountSettingsComponent
    fun createChooseCardComponent(module: ChooseCardModule): ChooseCardComponent
    fun createDeleteBankCardComponent(module: DeleteBankCardModule): DeleteBankCardComponent
    /**
     * The details, list and purchases components here, together with the seasons one below, all
     * come from the mediaitem package. Each is still created separately and needs its own module
     * instance.
     */
    fun createMediaItemDetailsComponent(module: MediaItemDetailsModule): MediaItemDetailsComponent
    fun createMediaItemListComponent(module: MediaItemListModule): MediaItemListComponent
    fun createPurchasesComponent(module: PurchasesModule): PurchasesComponent
    fun createSeasonsComponent(module: SeasonsModule): SeasonsComponent
    fun createMediaViewComponent(module: MediaViewModule): MediaViewComponent
    fun createMyCollectionComponent(module: MyCollectionModule): MyCollectionComponent
    fun createMyScreenComponent(module: MyScreenModule): MyScreenComponent
    /**
     * PIN screens get their own component here, while the PIN code navigator proxy comes through
     * the IPinCodeNavigatorProxyProvider contract this interface extends.
     */
    fun createPinComponent(module: PinModule): PinComponent
    fun createProfileComponent(module: ProfileModule): ProfileComponent
    fun createActivatePromocodeComponent(module: ActivatePromocodeModule): ActivatePromocodeComponent
    fun createPurchaseHistoryComponent(module: PurchaseHistoryModule): PurchaseHistoryComponent
    fun createQaComponent(module: QaModule): QaComponent
    fun createRefillComponent(module: RefillModule): RefillComponent
    fun createRefillNeededComponent(module: RefillNeededModule): RefillNeededComponent
    fun createSaleScreenComponent(module: SaleScreenModule): SaleScreenComponent
    fun createServiceComponent(module: ServiceModule): ServiceComponent
    fun createBillingComponent(module: BillingModule): BillingComponent
    fun createSearchComponent(module: SearchModule): SearchComponent
    fun createMediaPositionsListComponent(module: MediaPositionsListModule): MediaPositionsListComponent
    /**
     * ReminderNotificationDialog is injected directly, like PopupFragment, SettingsFragment and
     * AccountSettingsFragment. Giving any of these a new dependency therefore requires it to be
     * reachable from this component, since no screen module sits in between.
     */
    fun inject(dialog: ReminderNotificationDialog)
    fun createErrorComponent(module: ErrorModule): ErrorComponent
    fun createHelpComponent(module: HelpModule): HelpComponent
    fun createLogoutConfirmationComponent(module: LogoutConfirmationModule): LogoutConfirmationComponent
    fun createMenuComponent(module: MenuModule): MenuComponent
    fun createActivateOttTvComponent(module: ActivateOttTvModule): ActivateOttTvComponent
    fun createRemindersComponent(module: RemindersModule): RemindersComponent
    fun createSplashComponent(module: SplashModule): SplashComponent
    fun createTermsComponent(module: TermsModule): TermsComponent
    fun inject(fragment: SettingsFragment)
    /**
     * The authorization, channel demo, channel switcher, devices, EPG, TV and VOD components
     * follow the same module-in, component-out form as the others.
     */
    fun createAuthorizationComponent(module: AuthorizationModule): AuthorizationComponent
    fun createChannelDemoComponent(module: ChannelDemoModule): ChannelDemoComponent
    fun createChannelSwitcherComponent(module: ChannelSwitcherModule): ChannelSwitcherComponent
    fun createDevicesListComponent(module: DevicesListModule): DevicesListComponent
    fun createEpgComponent(module: EpgModule): EpgComponent
    fun createTvComponent(module: TvModule): TvComponent
    fun createVodComponent(module: VodModule): VodComponent
    /**
     * AccountSettingsFragment is injected directly, while ChangeAccountSettingsComponent serves
     * the separate screen that edits those settings.
     */
    fun inject(fragment: AccountSettingsFragment)
}
