/*
 * Holds three static lookup tables keyed by Class, fills them once in the static initializer when
 * the class is first initialized, and afterwards only reads them. View state providers are
 * registered per presenter class and then extended with the blocking screen module's table,
 * presenter binder lists are registered per view class, and strategies come only from that
 * module's table. getViewState finds a provider and asks it for a view state, while
 * getPresenterBinders and getStrategy hand back the stored entry as it is. A class with no entry
 * gives null from all three lookups.
 */
package com.arellomobile.mvp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's registry of Moxy view state providers and presenter binders, as Moxy's annotation
 * processor writes it: one entry per presenter with @InjectViewState and per class with
 * @InjectPresenter fields. The blocking screen module's registry is merged in.
 */
public final class MoxyReflector {

	/**
	 * Maps a presenter class to the object that supplies its view state; values are typed Object
	 * here and only cast to ViewStateProvider when getViewState reads them, so a value of another
	 * type would fail there with a ClassCastException rather than at registration.
	 */
	private static Map<Class<?>, Object> sViewStateProviders;
	/**
	 * Maps a view class (fragment or activity) to the list of binders for its presenter fields;
	 * every list registered in this file holds exactly one binder, though the type allows more.
	 */
	private static Map<Class<?>, List<Object>> sPresenterBinders;
	/**
	 * Maps a strategy class to a strategy instance; nothing in this file adds entries of its own,
	 * so the table holds exactly what the blocking screen module's table holds.
	 */
	private static Map<Class<?>, Object> sStrategies;

	static {
		// The tables are built before the first put because the fields start as null; the JVM runs
		// this static block once, before any of the static lookup methods can run, so callers
		// never see a half-built map through them.
		sViewStateProviders = new HashMap<>();
		// Each key is the presenter class itself and each value a fresh provider instance, so a
		// lookup needs the exact runtime class of the presenter; a subclass of a registered
		// presenter finds no entry, since HashMap matches keys by equality, not by inheritance.
		sViewStateProviders.put(com.tordaria.zabava.ui.error.general.presenter.ErrorViewPresenter.class, new com.tordaria.zabava.ui.error.general.presenter.ErrorViewPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.error.player.presenter.PlayerErrorPresenter.class, new com.tordaria.zabava.ui.error.player.presenter.PlayerErrorPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.help.presenter.HelpPresenter.class, new com.tordaria.zabava.ui.help.presenter.HelpPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.logout.presenter.LogoutConfirmationPresenter.class, new com.tordaria.zabava.ui.logout.presenter.LogoutConfirmationPresenterViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.menu.presenter.MenuPresenter.class, new com.tordaria.zabava.ui.menu.presenter.MenuPresenterViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.otttv.presenter.ActivateOttTvPresenter.class, new com.tordaria.zabava.ui.otttv.presenter.ActivateOttTvPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.push.presenter.PushPresenter.class, new com.tordaria.zabava.ui.push.presenter.PushPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.settings.agreement.presenter.TermsPresenter.class, new com.tordaria.zabava.ui.settings.agreement.presenter.TermsPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.settings.presenter.SettingsPresenter.class, new com.tordaria.zabava.ui.settings.presenter.SettingsPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.splash.presenter.SplashPresenter.class, new com.tordaria.zabava.ui.splash.presenter.SplashPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.developer.purchase.presenter.TestBillingPresenter.class, new com.tordaria.zabava.ui.developer.purchase.presenter.TestBillingPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenter.class, new com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.epg.tvguide.presenter.TvGuideChannelDemoPresenter.class, new com.tordaria.zabava.ui.epg.tvguide.presenter.TvGuideChannelDemoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsPresenter.class, new com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.tvcard.presenter.TvChannelPresenter.class, new com.tordaria.zabava.ui.tvcard.presenter.TvChannelPresenterViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.tvcard.presenter.ChannelSwitcherPresenter.class, new com.tordaria.zabava.ui.tvcard.presenter.ChannelSwitcherPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.tvcard.epgselect.presenter.EpgSelectorPresenter.class, new com.tordaria.zabava.ui.tvcard.epgselect.presenter.EpgSelectorPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter.class, new com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter.class, new com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.playback.karaoke.presenter.KaraokePlayerPresenter.class, new com.tordaria.zabava.ui.playback.karaoke.presenter.KaraokePlayerPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepOnePresenter.class, new com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepOnePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepTwoPresenter.class, new com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepTwoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.devices.presenter.DevicesListPresenter.class, new com.tordaria.zabava.ui.devices.presenter.DevicesListPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.devices.presenter.DeleteDevicesPresenter.class, new com.tordaria.zabava.ui.devices.presenter.DeleteDevicesPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.devices.presenter.SwitchDevicePresenter.class, new com.tordaria.zabava.ui.devices.presenter.SwitchDevicePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.pin.presenter.PinPresenter.class, new com.tordaria.zabava.ui.pin.presenter.PinPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.promo.ActivatePromocodePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.promo.ActivatePromocodePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.profile.presenter.DeleteProfilePresenter.class, new com.tordaria.zabava.ui.profile.presenter.DeleteProfilePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.profile.presenter.EditProfilePresenter.class, new com.tordaria.zabava.ui.profile.presenter.EditProfilePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.profile.presenter.NewProfilePresenter.class, new com.tordaria.zabava.ui.profile.presenter.NewProfilePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.profile.presenter.ProfileActionsPresenter.class, new com.tordaria.zabava.ui.profile.presenter.ProfileActionsPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.profile.presenter.ProfilesListPresenter.class, new com.tordaria.zabava.ui.profile.presenter.ProfilesListPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.salescreen.presenter.SaleScreenPresenter.class, new com.tordaria.zabava.ui.salescreen.presenter.SaleScreenPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.service.details.presenter.ServiceDetailsPresenter.class, new com.tordaria.zabava.ui.service.details.presenter.ServiceDetailsPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.service.list.presenter.ServiceListPresenter.class, new com.tordaria.zabava.ui.service.list.presenter.ServiceListPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepOnePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepOnePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepThreePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepThreePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepTwoPresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepTwoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailByPasswordPresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailByPasswordPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailByPhonePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailByPhonePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailStepThreePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailStepThreePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailStepTwoPresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailStepTwoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.email.DeleteEmailStepOnePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.email.DeleteEmailStepOnePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.password.ChangePasswordStepOnePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.password.ChangePasswordStepOnePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.password.ChangePasswordStepTwoPresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.password.ChangePasswordStepTwoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.password.ResetPasswordStepOnePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.password.ResetPasswordStepOnePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.password.ResetPasswordStepTwoPresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.password.ResetPasswordStepTwoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepOnePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepOnePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepThreePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepThreePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepTwoPresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepTwoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepOnePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepOnePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepThreePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepThreePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepTwoPresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepTwoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.phone.DeletePhoneStepOnePresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.phone.DeletePhoneStepOnePresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.accountsettings.change.presenter.phone.DeletePhoneStepTwoPresenter.class, new com.tordaria.zabava.ui.accountsettings.change.presenter.phone.DeletePhoneStepTwoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter.class, new com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.billing.presenter.BillingConfirmPresenter.class, new com.tordaria.zabava.ui.purchase.billing.presenter.BillingConfirmPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.card.presenter.choose.ChooseCardPresenter.class, new com.tordaria.zabava.ui.purchase.card.presenter.choose.ChooseCardPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.card.presenter.deletecard.DeleteBankCardPresenter.class, new com.tordaria.zabava.ui.purchase.card.presenter.deletecard.DeleteBankCardPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.card.presenter.buy.BuyConfirmationPresenter.class, new com.tordaria.zabava.ui.purchase.card.presenter.buy.BuyConfirmationPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter.class, new com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.info.presenter.AccountInfoPresenter.class, new com.tordaria.zabava.ui.purchase.info.presenter.AccountInfoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.info.presenter.PurchaseInfoPresenter.class, new com.tordaria.zabava.ui.purchase.info.presenter.PurchaseInfoPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.refill.presenter.RefillPresenter.class, new com.tordaria.zabava.ui.purchase.refill.presenter.RefillPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.refill.presenter.RefillAccountPresenter.class, new com.tordaria.zabava.ui.purchase.refill.presenter.RefillAccountPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.refillneeded.presenter.RefillNeededPresenter.class, new com.tordaria.zabava.ui.purchase.refillneeded.presenter.RefillNeededPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenter.class, new com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.mediaitem.purchases.presenter.PurchasePresenter.class, new com.tordaria.zabava.ui.mediaitem.purchases.presenter.PurchasePresenterViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter.class, new com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.mycollection.presenter.MyCollectionPresenter.class, new com.tordaria.zabava.ui.mycollection.presenter.MyCollectionPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.myscreen.presenter.MyScreenPresenter.class, new com.tordaria.zabava.ui.myscreen.presenter.MyScreenPresenter$$ViewStateProvider());
		sViewStateProviders.put(com.tordaria.zabava.ui.mediaitem.seasons.presenter.SeasonsPresenter.class, new com.tordaria.zabava.ui.mediaitem.seasons.presenter.SeasonsPresenter$$ViewStateProvider());
		// This is the last local entry, and the merge below runs after it, so the order between
		// these two steps decides which provider survives a shared key.
		sViewStateProviders.put(com.tordaria.zabava.ui.mediaitem.details.presenter.MediaItemDetailsPresenter.class, new com.tordaria.zabava.ui.mediaitem.details.presenter.MediaItemDetailsPresenterViewStateProvider());
		// Copies the blocking screen module's providers in with put, which replaces any entry
		// already present; on a presenter class registered both above and in the module, the
		// module's provider is the one kept.
		for (Map.Entry<Class<?>, Object> entry : ru.rt.video.app.feature.blocking_screen.MoxyReflector.viewStateProviders.entrySet()) {
			sViewStateProviders.put(entry.getKey(), entry.getValue());
		}

		// The binder table is started only after the provider table is complete; the two tables
		// share no keys, since one is keyed by presenters and the other by views.
		sPresenterBinders = new HashMap<>();
		// Arrays.asList gives a fixed-size list backed by an array, so a caller of
		// getPresenterBinders can replace the element with set but gets an
		// UnsupportedOperationException from add or remove.
		sPresenterBinders.put(com.tordaria.zabava.ui.blocking.view.BlockingFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.blocking.view.BlockingFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.error.general.view.ErrorFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.error.general.view.ErrorFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.help.view.HelpFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.help.view.HelpFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.logout.view.LogoutConfirmationFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.logout.view.LogoutConfirmationFragmentPresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.menu.view.MenuFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.menu.view.MenuFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.otttv.view.ActivateOttTvFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.otttv.view.ActivateOttTvFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.push.view.PushFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.push.view.PushFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.settings.agreement.view.TermsFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.settings.agreement.view.TermsFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.settings.view.SettingsFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.settings.view.SettingsFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.splash.view.SplashFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.splash.view.SplashFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.developer.purchase.view.TestBillingFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.developer.purchase.view.TestBillingFragmentPresentersBinder()));

		sPresenterBinders.put(com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.epg.tvguide.view.EpgFragmentPresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.epg.details.view.EpgDetailsFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.epg.details.view.EpgDetailsFragmentPresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.tvcard.view.TvChannelFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.tvcard.view.TvChannelFragmentPresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.tvcard.demo.view.BuyChannelFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.tvcard.demo.view.BuyChannelFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.playback.karaoke.view.KaraokePlayerFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.playback.karaoke.view.KaraokePlayerFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.authorization.view.AuthorizationStepOneFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.authorization.view.AuthorizationStepOneFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.authorization.view.AuthorizationStepTwoFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.authorization.view.AuthorizationStepTwoFragmentPresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.devices.view.DevicesListFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.devices.view.DevicesListFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.devices.view.DeleteDeviceGuidedStepFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.devices.view.DeleteDeviceGuidedStepFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.devices.view.SwitchDeviceGuidedStepFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.devices.view.SwitchDeviceGuidedStepFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.pin.view.PinFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.pin.view.PinFragmentPresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.promo.view.ActivatePromocodeFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.promo.view.ActivatePromocodeFragment$$PresentersBinder()));

		sPresenterBinders.put(com.tordaria.zabava.ui.profile.view.DeleteProfileFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.profile.view.DeleteProfileFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.profile.view.EditProfileFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.profile.view.EditProfileFragmentPresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.profile.view.NewProfileFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.profile.view.NewProfileFragmentPresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.profile.view.ProfileActionsStepFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.profile.view.ProfileActionsStepFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.profile.view.ProfilesListFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.profile.view.ProfilesListFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.salescreen.view.SaleScreenFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.salescreen.view.SaleScreenFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.service.details.view.ServiceDetailsFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.service.details.view.ServiceDetailsFragmentPresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.service.list.view.ServiceListFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.service.list.view.ServiceListFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.billing.view.BillingFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.billing.view.BillingFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.billing.view.BillingConfirmGuidedStepFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.billing.view.BillingConfirmGuidedStepFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.card.view.choose.ChooseCardFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.card.view.choose.ChooseCardFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.card.view.deletecard.DeleteBankCardFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.card.view.deletecard.DeleteBankCardFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.history.view.PurchaseHistoryFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.history.view.PurchaseHistoryFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.refill.view.RefillAccountFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.refill.view.RefillAccountFragment$$PresentersBinder()));
		// Activities are registered the same way as fragments, so the key is whatever class
		// declares the presenter fields, not a particular Android component type.
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.refill.RefillActivity.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.refill.RefillActivity$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.card.BankCardActivity.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.card.BankCardActivity$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.refillneeded.RefillNeededActivity.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.refillneeded.RefillNeededActivity$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.info.view.AccountInfoFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.info.view.AccountInfoFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.purchase.card.view.buy.BuyConfirmationFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.purchase.card.view.buy.BuyConfirmationFragmentPresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.mediaitem.purchases.view.PurchaseOptionFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.mediaitem.purchases.view.PurchaseOptionFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.mediaview.view.MediaViewFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.mediaview.view.MediaViewFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.mediaview.MediaViewDetailsFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.mediaview.MediaViewDetailsFragmentPresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.mycollection.view.MyCollectionFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.mycollection.view.MyCollectionFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.myscreen.view.MyScreenFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.myscreen.view.MyScreenFragment$$PresentersBinder()));
		sPresenterBinders.put(com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsFragment$$PresentersBinder()));
		// After this entry the binder table is complete; unlike the provider and strategy tables,
		// it takes nothing from the blocking screen module.
		sPresenterBinders.put(com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsFragment.class, Arrays.<Object>asList(new com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsFragment$$PresentersBinder()));
		// The strategy table starts empty and is filled only by the loop below, so if the module's
		// table is empty every getStrategy call returns null.
		sStrategies = new HashMap<>();
		// Entries are copied one by one into a new HashMap rather than keeping the module's map
		// itself, so later reads here go to this copy; a change the module makes to its own map
		// after this point does not show up in getStrategy.
		for (Map.Entry<Class<?>, Object> entry : ru.rt.video.app.feature.blocking_screen.MoxyReflector.strategyInstances.entrySet()) {
			sStrategies.put(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Returns a view state for the given presenter class, or null when no provider is registered
	 * for it; what the provider returns, and whether it builds a new object on each call, is left
	 * to the provider.
	 */
	public static Object getViewState(Class<?> presenterClass) {
		// The cast needs every stored value to be a ViewStateProvider; a null from the map passes
		// the cast unchanged, which is why the null check can come after it.
		ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
		// A missing key is the only way to get null here, since every value put in this file is a
		// newly constructed provider, so null means the class was never registered.
		if (viewStateProvider == null) {
			return null;
		}

		// The provider is asked on every call; the result is not cached in this class.
		return viewStateProvider.getViewState();
	}

	/**
	 * Looks up the binders by the exact view class; a subclass of a registered fragment gets null,
	 * not its parent's binders.
	 */
	public static List<Object> getPresenterBinders(Class<?> delegated) {
		// The stored list is returned itself, not a copy, so every caller for the same class
		// receives the same list object.
		return sPresenterBinders.get(delegated);
	}

	/**
	 * Returns the strategy instance registered for the class, or null when the module supplied
	 * none.
	 */
	public static Object getStrategy(Class<?> strategyClass) {
		// The same instance is returned on every call for a given class, so any state it keeps is
		// shared by all callers that look it up.
		return sStrategies.get(strategyClass);
	}
}
