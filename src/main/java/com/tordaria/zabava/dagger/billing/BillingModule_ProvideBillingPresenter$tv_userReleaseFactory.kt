/*
 * Creates BillingPresenter instances for Dagger by pulling each dependency from its own Provider
 * and combining them with the purchase option and media item stored on BillingModule. Each get()
 * call resolves all thirteen providers again and constructs a new presenter. Whether collaborators
 * are shared between presenters therefore depends on how the providers are scoped. Values are
 * fetched in field order, then passed positionally to the constructor.
 */
package com.tordaria.zabava.dagger.billing

import dagger.internal.Preconditions
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import dagger.internal.Factory
import javax.inject.Provider
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class `BillingModule_ProvideBillingPresenter$tv_userReleaseFactory` (
	val module: BillingModule,
	val billingManagerProvider: Provider<IBillingManager>,
	val billingInteractorProvider: Provider<IBillingInteractor>,
	val paymentsInteractorProvider: Provider<IPaymentsInteractor>,
	val rxSchedulersAbsProvider: Provider<RxSchedulersAbs>,
	val errorMessageResolverProvider: Provider<ErrorMessageResolver>,
	val resourceResolverProvider: Provider<IResourceResolver>,
	val analyticManagerProvider: Provider<AnalyticManager>,
	val appsFlyerAnalyticManagerProvider: Provider<AppsFlyerAnalyticManager>,
	val pinCodeHelperProvider: Provider<IPinCodeHelper>,
	val billingEventsManagerProvider: Provider<IBillingEventsManager>,
	val cacheManagerProvider: Provider<CacheManager>,
	val profileInteractorProvider: Provider<IProfileInteractor>,
	val routerProvider: Provider<Router>,
) : Factory<BillingPresenter> {

	override fun get(): BillingPresenter {
		// All providers are resolved before construction, so an exception from any one dependency
		// aborts the whole presenter build.
		val billingManager: IBillingManager = billingManagerProvider.get()
		val billingInteractor: IBillingInteractor = billingInteractorProvider.get()
		val paymentsInteractor: IPaymentsInteractor = paymentsInteractorProvider.get()
		val rxSchedulers: RxSchedulersAbs = rxSchedulersAbsProvider.get()
		val errorResolver: ErrorMessageResolver = errorMessageResolverProvider.get()
		val resourceResolver: IResourceResolver = resourceResolverProvider.get()
		val analyticManager: AnalyticManager = analyticManagerProvider.get()
		val appsFlyerAnalyticManager: AppsFlyerAnalyticManager = appsFlyerAnalyticManagerProvider.get()
		val pinCodeHelper: IPinCodeHelper = pinCodeHelperProvider.get()
		val billingEventsManager: IBillingEventsManager = billingEventsManagerProvider.get()
		val cacheManager: CacheManager = cacheManagerProvider.get()
		val profileInteractor: IProfileInteractor = profileInteractorProvider.get()
		val router: Router = routerProvider.get()
		// Positional order must match BillingPresenter's constructor: module.purchaseOption and
		// module.mediaItemFullInfo go ninth and tenth, after the two analytics managers. A null
		// mediaItemFullInfo is passed through as is.
		val presenter = BillingPresenter(
			billingManager,
			billingInteractor,
			paymentsInteractor,
			rxSchedulers,
			errorResolver,
			resourceResolver,
			analyticManager,
			appsFlyerAnalyticManager,
			module.purchaseOption,
			module.mediaItemFullInfo,
			pinCodeHelper,
			billingEventsManager,
			cacheManager,
			profileInteractor,
			router,
		)
		// Enforces Dagger's rule that a binding not marked @Nullable must not yield null, throwing
		// with this message if presenter were null; a null mediaItemFullInfo does not trigger it.
		Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method")
		return presenter
	}
}
