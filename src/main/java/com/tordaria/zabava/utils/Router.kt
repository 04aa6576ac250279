/*
 * Central navigation helper: each call reads the current Activity from activityHolder and then
 * starts an Activity through an Intent, commits a fragment transaction on that Activity's
 * supportFragmentManager, or adds a leanback guided step. Most Activity starts are preceded by
 * logStartActivity, which only writes a debug line. Screens that need a login go through
 * checkAuthorizationAndRun. When no user is logged in, it configures the shared
 * AuthorizationManager and opens AuthorizationActivity instead of running the action. The
 * constructor registers two weakly held listeners with the network interceptors, so a session
 * expiry can restart the app through SplashActivity and the country interceptor can reach this
 * Router; restart paths put app_restart_flag, restart_error_code and optionally
 * restart_target_screen on the SplashActivity intent.
 */
package com.tordaria.zabava.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.GuidedStepSupportFragment

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.quadenex.viewrightplayer2.util.ConnectionException
import com.quadenex.viewrightplayer2.util.DefaultPlaybackException
import com.quadenex.viewrightplayer2.util.PlayerException
import com.quadenex.viewrightplayer2.util.SourceNotFoundException
import com.quadenex.viewrightplayer2.util.VmxKeyValidationPlayerException
import com.quadenex.viewrightplayer2.util.VmxPlayerException
import com.tordaria.zabava.alert.AlertActivity
import com.tordaria.zabava.alert.AlertParams
import com.tordaria.zabava.dagger.activity.ActivityHolder
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.accountsettings.change.AccountSettingsChangeActivity
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeFragment
import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import com.tordaria.zabava.ui.blocking.view.BlockingActivity
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.developer.logs.LogsActivity
import com.tordaria.zabava.ui.devices.DevicesListActivity
import com.tordaria.zabava.ui.epg.details.view.EpgDetailsActivity
import com.tordaria.zabava.ui.epg.tvguide.view.EpgActivity
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.view.ErrorFragment
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import com.tordaria.zabava.ui.mediaitem.filters.MediaFiltersFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.MediaItemListActivity
import com.tordaria.zabava.ui.mediaitem.purchases.PurchaseOptionsActivity
import com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsActivity
import com.tordaria.zabava.ui.mediapositions.MediaPositionListActivity
import com.tordaria.zabava.ui.mediaview.MediaViewActivity
import com.tordaria.zabava.ui.mycollection.MyCollectionActivity
import com.tordaria.zabava.ui.pin.view.PinFragment
import com.tordaria.zabava.ui.playback.AssetSelectorFragment
import com.tordaria.zabava.ui.playback.VodPlayerActivity
import com.tordaria.zabava.ui.profile.ProfilesActivity
import com.tordaria.zabava.ui.profile.view.NewProfileFragment
import com.tordaria.zabava.ui.promo.view.ActivatePromocodeFragment
import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.ui.purchase.card.AddNewCardBeforeRefillParams
import com.tordaria.zabava.ui.purchase.card.AddNewCardParams
import com.tordaria.zabava.ui.purchase.card.BankCardActivity
import com.tordaria.zabava.ui.purchase.card.view.choose.ChooseCardActivity
import com.tordaria.zabava.ui.purchase.card.view.deletecard.DeleteBankCardFragment
import com.tordaria.zabava.ui.purchase.history.PurchaseHistoryActivity
import com.tordaria.zabava.ui.purchase.info.view.AccountInfoActivity
import com.tordaria.zabava.ui.purchase.info.view.AccountInfoFragment
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.purchase.refill.RefillActivity
import com.tordaria.zabava.ui.purchase.refill.view.RefillAccountFragment
import com.tordaria.zabava.ui.push.view.PushFragment
import com.tordaria.zabava.ui.qa.view.QaFragment
import com.tordaria.zabava.ui.reminders.RemindersListActivity
import com.tordaria.zabava.ui.search.SearchActivity
import com.tordaria.zabava.ui.service.details.ServiceDetailsActivity
import com.tordaria.zabava.ui.service.list.ServiceListActivity
import com.tordaria.zabava.ui.settings.SettingsActivity
import com.tordaria.zabava.ui.settings.agreement.view.TermsActivity
import com.tordaria.zabava.ui.splash.SplashActivity
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment

import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference

import ru.devcm.livetv.R
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.BlockScreen
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.pincode.api.IPinCodeNavigator
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.interactors.auth.LoginInteractor
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.push.internal.PushNotificationManager
import ru.rt.video.app.tv.feature.tutorial.TutorialActivity
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException

import timber.log.Timber

/**
 * Every method acts on whatever Activity activityHolder returns at call time, so the same Router
 * serves each screen in turn. The injected context is used for most intent builders, while starts,
 * fragment managers and results go through that current Activity.
 */
class Router(
        val context: Context,
        val activityHolder: ActivityHolder,
        private val authorizationManager: AuthorizationManager,
        private val loginInteractor: ILoginInteractor,
        val analyticManager: AnalyticManager,
        private val pushNotificationManager: IPushNotificationManager,
        private val tvPreferences: TvPreferences,
        sessionIdInterceptor: SessionIdInterceptor,
        countryNotSupportedInterceptor: CountryNotSupportedInterceptor
) : IPinCodeNavigator {

    /**
     * Kept as a field so this Router holds a strong reference to it; the interceptor stores only a
     * WeakReference, so a listener that nothing else referenced could be cleared by the garbage
     * collector and stop receiving events.
     */
    private val sessionExpiredListener = object : SessionIdInterceptor.SessionExpiredListener {
        override fun onSessionExpired(reauthorize: Boolean, errorMessageCode: Int) {
            // With reauthorize true, the login flow is flagged as needing user action and told to
            // show the MY screen after authorization. The restart below runs whether or not this
            // flag was set.
            if (reauthorize) {
                authorizationManager.isUserActionRequired = true
                authorizationManager.actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_MY_SCREEN
            }

            // No restart starts while SplashActivity is the current Activity. Otherwise
            // errorMessageCode is passed to restartAppWithTarget and arrives at the splash screen
            // as the restart_error_code extra, with no target screen.
            if (activityHolder.activity !is SplashActivity) {
                restartAppWithTarget(errorCode = errorMessageCode)
            }
        }
    }

    /**
     * Exposes this Router to the country interceptor through the router property. It is held as a
     * field for the same weak-reference reason as sessionExpiredListener.
     */
    private val countryNotSupportedListener = object : CountryNotSupportedInterceptor.CountryNotSupportedListener {
        override val router: Router
            get() = this@Router
    }

    init {
        // Session listeners are appended to a list, so each Router built adds its own entry. The
        // country interceptor has a single listenerRef slot, so the most recently constructed
        // Router replaces any earlier one.
        sessionIdInterceptor.sessionExpiredListeners.add(WeakReference(sessionExpiredListener))
        countryNotSupportedInterceptor.listenerRef = WeakReference(countryNotSupportedListener)
    }

    /**
     * Returns the value of GuidedStepSupportFragment.add for the current Activity's fragment
     * manager. By default the step is placed in the root content view; callers pass
     * guided_step_container to stack steps there instead.
     */
    fun addGuidedFragment(fragment: GuidedStepSupportFragment, id: Int = android.R.id.content): Int {
        Timber.d("add guided fragment ${fragment.javaClass.simpleName}, args = ${fragment.arguments}")
        return GuidedStepSupportFragment.add(activityHolder.activity.supportFragmentManager, fragment, id)
    }

    /**
     * Delegates to the Activity's own back handling. On a fragment Activity, a non-empty fragment
     * back stack is popped first, and the Activity finishes only when nothing is left to pop.
     */
    fun goBack() {
        Timber.d("back to previous screen")
        activityHolder.activity.onBackPressed()
    }

    /**
     * Hard restart: it starts SplashActivity in a new task with the restart flag and errorCode
     * (default -1), finishes the current Activity, then ends the process with exit(0). Nothing
     * after this call runs, including code in the caller.
     */
    fun killAndRestartApp(errorCode: Int = -1) {
        Timber.d("kill and restart app")
        val intent = Intent(activityHolder.activity, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("app_restart_flag", true)
        intent.putExtra("restart_error_code", errorCode)

        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
        activityHolder.activity.finish()
        Runtime.getRuntime().exit(0)
    }

    /**
     * Only logs the intent and its extras at debug level. It starts nothing, so each caller
     * follows it with its own start call.
     */
    fun logStartActivity(intent: Intent) {
        Timber.d("start activity with $intent, extras = ${intent.extras}")
    }

    /**
     * The result is delivered to the current Activity's onActivityResult under requestCode, not to
     * any fragment.
     */
    fun startActivityWithResult(intent: Intent, requestCode: Int) {
        logStartActivity(intent)
        activityHolder.activity.startActivityForResult(intent, requestCode)
    }

    /** Show the refill account screen
     * @param args bundle with data for refill*/
    fun showRefillAccountScreen(args: Bundle) {
        // Added over the root content view and recorded on the back stack, so back removes the
        // refill screen again.
        addFragment(RefillAccountFragment.newInstance(args), android.R.id.content)
    }

    override fun showPinFragmentForResult(pinFragmentData: Bundle, containerId: Int, requestPin: Boolean, pinCallback: Serializable?) {
        // Builds a PIN verification screen; requestPin is forwarded, and the screen is placed in
        // whichever container the caller passes. pinCallback is not used here.
        val pinFragment = PinFragment.newInstanceForVerify(pinFragmentData, requestPin)
        addFragment(pinFragment, containerId)
    }

    override fun showPinFragment(pinFragmentData: Bundle, pin: String, containerId: Int) {

        // Builds a screen for setting a new PIN, seeded with pin, in the container the caller
        // chooses.
        val pinFragment = PinFragment.newInstanceForNewPin(pinFragmentData, pin)
        addFragment(pinFragment, containerId)
    }

    /**
     * Billing opens only for a logged-in user. Otherwise setupAuthorizationManagerParams runs with
     * authorizationManager as receiver, AuthorizationActivity starts, and this method does not
     * open billing later by itself.
     */
    fun showBuyContentScreen(bundle: Bundle, setupAuthorizationManagerParams: (AuthorizationManager.() -> Unit)) {
        checkAuthorizationAndRun(setupAuthorizationManagerParams) {
            val transaction = activityHolder.activity.supportFragmentManager.beginTransaction()
            // An existing BillingFragment in the content view is removed in the same transaction
            // as the new one is added, so only one billing screen is on top. Because both steps
            // form one back stack entry, back reverses them together and shows the previous
            // billing screen again.
            getBillingFragment()?.let { billing -> transaction.remove(billing) }
            transaction.add(android.R.id.content, BillingFragment.newInstance(bundle))
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Adds rather than replaces, so the new fragment draws over whatever the container already
     * shows; each call records one back stack entry. commit() runs later on the main thread, so
     * findFragmentById straight after this call still returns the previous fragment.
     */
    fun addFragment(fragment: Fragment, containerVewId: Int) {
        Timber.d("add fragment to container ${fragment.javaClass.simpleName}, args = ${fragment.arguments}")
        val transaction = activityHolder.activity.supportFragmentManager.beginTransaction()

        transaction.add(containerVewId, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Null message or description fall back to string resources; errorType defaults to DEFAULT.
     */
    fun showError(message: String? = null, description: String? = null, errorType: ErrorType = ErrorType.DEFAULT) {
        val currentFragment = activityHolder.activity.supportFragmentManager.findFragmentById(android.R.id.content)

        // show only when the container is empty or holds a resumed non-error screen
        if (currentFragment == null || currentFragment !is ErrorFragment && currentFragment.isResumed) {
            // Example: showError() with no arguments while a resumed catalogue fragment fills the
            // content view shows both resource texts with type DEFAULT. If an ErrorFragment is
            // already on top, or the top fragment is not resumed, the call does nothing.
            val errorMessage = message
                    ?: activityHolder.activity.getString(R.string.error_fragment_bad_internet_connection_message)
            val errorDescription = description
                    ?: activityHolder.activity.getString(R.string.error_fragment_wait_more_or_try_message)
            addFragment(ErrorFragment.newInstance(errorMessage, errorDescription, errorType), android.R.id.content)
        }
    }

    /**
     * Maps the ExoPlayer failure cause to a PlayerException subtype and shows it as a guided step
     * whose target is targetFragment.
     */
    fun showPlayerError(targetFragment: Fragment, exception: ExoPlaybackException, errorType: ErrorType = ErrorType.DEFAULT) {
        val activity = activityHolder.activity

        // While the Activity is finishing or destroyed, nothing is shown and no transaction is
        // committed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            val fragmentManager = activity.supportFragmentManager

            // Only one player error is shown at a time. If guided_step_container already holds a
            // PlayerErrorFragment, the new exception is dropped.
            if (fragmentManager.findFragmentById(R.id.guided_step_container) is PlayerErrorFragment) {
                return
            }

            val cause = exception.cause
            // The branches are checked top to bottom. InvalidResponseCodeException is a subtype of
            // HttpDataSourceException, so the 404 check must come first. A 404 gives
            // SourceNotFoundException, while a 500 response falls through to ConnectionException.
            val playbackException: PlayerException =
                when {
                    cause is HttpDataSource.InvalidResponseCodeException && cause.responseCode == 404 -> SourceNotFoundException(cause)
                    cause is HttpDataSource.HttpDataSourceException -> ConnectionException(cause)
                    // An IOException wrapping a ViewRightWebClientException is unwrapped. Code 38
                    // builds VmxKeyValidationPlayerException from the inner exception; any other
                    // code builds VmxPlayerException from the outer IOException.
                    cause is IOException && cause.cause is ViewRightWebClientException -> {
                        val vmxClientException = cause.cause as ViewRightWebClientException
                        when (vmxClientException.code) {
                            38 -> VmxKeyValidationPlayerException(vmxClientException)
                            else -> VmxPlayerException(cause)
                        }
                    }
                    else -> DefaultPlaybackException(cause)
                }

            val fragment = PlayerErrorFragment.newInstance(playbackException, errorType)
            // Request code 0; the error step reports back to targetFragment through the
            // target-fragment link.
            fragment.setTargetFragment(targetFragment, 0)
            addGuidedFragment(fragment, R.id.guided_step_container)
        }
    }

    fun showAlert(fragment: Fragment, params: AlertParams) {
        val intent = AlertActivity.createIntent(activityHolder.activity, params)
        logStartActivity(intent)
        // Started from the fragment rather than the Activity, so the result under request code 101
        // arrives in that fragment's onActivityResult.
        fragment.startActivityForResult(intent, 101)
    }

    fun showMediaFilters(targetFragment: Fragment, filterData: FilterData, collectionTitle: String?) {
        val mediaFiltersFragment = MediaFiltersFragment.newInstance(filterData, collectionTitle)
        // The filter step reports back to targetFragment. collectionTitle may be null and is
        // passed on as is.
        mediaFiltersFragment.setTargetFragment(targetFragment, 0)
        addGuidedFragment(mediaFiltersFragment, R.id.guided_step_container)
    }

    fun showAssetSelector(targetFragment: Fragment, assets: List<Asset>, selectedAsset: Asset) {
        val fragment = AssetSelectorFragment.newInstance(assets, selectedAsset)
        fragment.setTargetFragment(targetFragment, 0)
        // Placed over the root content view, unlike the filter and player-error steps, which use
        // guided_step_container.
        addGuidedFragment(fragment, android.R.id.content)
    }

    fun showNewProfile(targetFragment: Fragment, profile: Profile) {
        val fragment = NewProfileFragment.newInstance(profile)
        fragment.setTargetFragment(targetFragment, 0)
        // Uses a plain fragment transaction into guided_step_container, not the guided-step
        // helper; targetFragment receives the result.
        addFragment(fragment, R.id.guided_step_container)
    }


    fun showAccountSettingsChange(data: StepInfo) {
        addFragment(AccountSettingsChangeFragment.newInstance(data), android.R.id.content)
    }

    fun showWarning(param: GuidedStepMultipleActionsFragment.WarningParams) {
        val fragmentManager = activityHolder.activity.supportFragmentManager
        // Runs queued commits first, so the pop that follows sees every pending back stack entry.
        // All entries are then popped synchronously before the warning step is added at the root
        // content view.
        fragmentManager.executePendingTransactions()
        //очистка фрагментменеджера перед запуском warning
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        addGuidedFragment(GuidedStepMultipleActionsFragment.newInstance(param), android.R.id.content)
    }

    fun showRefillActivity(refillAccountData: RefillAccountData) {
        // Opens card entry ahead of a refill, carrying refillAccountData; the result returns under
        // request code 0.
        startActivityWithResult(
                BankCardActivity.createIntent(context, AddNewCardBeforeRefillParams(refillAccountData)),
                0
        )
    }

    /**
     * The default empty query opens search with no text entered.
     */
    fun openSearch(searchQuery: String = "") {
        val intent = SearchActivity.createIntent(context, searchQuery)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showDevicesListWithCredentials(login: String, password: String) {
        // Login and password are handed to the devices screen through its switch-device intent.
        val intent = DevicesListActivity.createSwitchDeviceIntent(context, login, password)
        startIntent(intent)
    }

    /**
     * Requires the injected interactor to be a LoginInteractor whose preference is
     * MainPreferences; any other implementation makes the cast throw ClassCastException. When
     * logged out, the lambda configures authorizationManager as its receiver and action is never
     * invoked by this call.
     */
    fun checkAuthorizationAndRun(setupAuthorizationManagerParams: (AuthorizationManager.() -> Unit), action: () -> Unit) {
        if (!((loginInteractor as LoginInteractor).preference as MainPreferences).isUserLoggedIn()) {
            authorizationManager.setupAuthorizationManagerParams()
            Timber.d("start activity ${AuthorizationActivity::class.java.simpleName}")
            activityHolder.activity.startActivity(Intent(activityHolder.activity, AuthorizationActivity::class.java))
        } else {
            action.invoke()
        }
    }

    fun showSeasons(mediaItemData: MediaItemData, season: Season?) {
        val intent = SeasonsActivity.createIntent(mediaItemData, season, context)
        // The result returns under request code 1.
        startActivityWithResult(intent, 1)
    }

    fun showBlockScreen(blockScreen: BlockScreen) {
        val intent = BlockingActivity.createIntent(blockScreen, context)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun playChannel(channel: Channel) {
        // Starts live playback of the channel at position 0 with the last flag true.
        // openEpgOrPlayer's plain channel branch passes false instead.
        startIntent(TvPlayerActivity.createIntent(channel, context, 0, true))
    }

    fun openChannel(item: Channel, lastPositionMs: Int = 0) {
        // Same as openEpgOrPlayer with no programme, so an unblocked channel plays from
        // lastPositionMs.
        openEpgOrPlayer(null, item, lastPositionMs)
    }

    fun showEpgDetails(channel: Channel, epg: Epg) {
        val intent = EpgDetailsActivity.createIntent(channel, epg, context)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showEpgSelector(channel: Channel, currentEpg: Epg?, targetFragment: Fragment) {
        val fragment = EpgSelectorFragment.newInstance(channel, currentEpg)

        // Request code 1001 identifies the selector's result to targetFragment; currentEpg may be
        // null.
        fragment.setTargetFragment(targetFragment, 1001)
        addFragment(fragment, android.R.id.content)
    }

    fun openEpgOrPlayer(epg: Epg?, channel: Channel, lastPositionMs: Int = 0, startOver: Boolean = false) {
        // Unblocked channel: with no programme, the channel plays from lastPositionMs. A current
        // programme, or a past one on an OTT DVR channel, plays that programme with startOver. Any
        // other programme opens its details.
        if (!channel.isBlocked) {
            if (epg != null) {
                if (epg.isCurrentEpg || (channel.isOttDvr && epg.isPastEpg)) {
                    val intent = TvPlayerActivity.createIntent(epg, channel, context, lastPositionMs, startOver)
                    logStartActivity(intent)
                    activityHolder.activity.startActivity(intent)
                } else {
                    showEpgDetails(channel, epg)
                }
            } else {
                startIntent(TvPlayerActivity.createIntent(channel, context, lastPositionMs, false))
            }
        } else {
            // Blocked channel: lastPositionMs and startOver are ignored. No programme, or a
            // current one, goes to playChannel; other programmes open details. Example: a blocked
            // channel with a past programme and isOttDvr true opens details, not playback.
            if (epg != null) {
                if (epg.isCurrentEpg) {
                    playChannel(channel)
                } else {
                    showEpgDetails(channel, epg)
                }
            } else {
                playChannel(channel)
            }
        }
    }

    fun playKaraoke(karaokeItem: KaraokeItem) {
        val intent = VodPlayerActivity.createKaraokeIntent(karaokeItem, context)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showMediaItemDetails(item: MediaItem, poster: ImageView?) {
        // A scene transition with the shared element name "t" runs only when the poster's drawable
        // is a TransitionDrawable. A null poster or any other drawable opens the same details
        // intent without animation.
        if (poster != null && poster.drawable is TransitionDrawable) {
            val options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activityHolder.activity, poster, "t")
                    .toBundle()

            val intent = MediaItemDetailsActivity.createMediaItemIntent(item, context)
            logStartActivity(intent)
            activityHolder.activity.startActivity(intent, options!!)
        } else {
            val intent = MediaItemDetailsActivity.createMediaItemIntent(item, context)
            logStartActivity(intent)
            activityHolder.activity.startActivity(intent)
        }
    }

    fun playMediaItem(mediaItemFullInfo: MediaItemFullInfo) {
        // Builds the intent with the Activity as Context rather than the injected context.
        val intent = VodPlayerActivity.createFullInfoIntent(mediaItemFullInfo, activityHolder.activity)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showMediaItemFullInfoDetails(item: MediaItemFullInfo, poster: ImageView?) {
        // Same transition rule as showMediaItemDetails, applied to a full-info details intent.
        if (poster != null && poster.drawable is TransitionDrawable) {
            val options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activityHolder.activity, poster, "t")
                    .toBundle()

            val intent = MediaItemDetailsActivity.createFullInfoIntent(item, context)
            logStartActivity(intent)
            activityHolder.activity.startActivity(intent, options!!)
        } else {
            val intent = MediaItemDetailsActivity.createFullInfoIntent(item, context)
            logStartActivity(intent)
            activityHolder.activity.startActivity(intent)
        }
    }

    fun showPurchaseOptions(purchase: PurchaseParam) {
        startIntent(PurchaseOptionsActivity.createIntent(context, purchase))
    }

    fun showServiceDetails(service: Service) {
        val intent = ServiceDetailsActivity.createIntent(service, context)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    /**
     * Assigning flags replaces any flags MainActivity.createIntent set. With CLEAR_TOP, an existing
     * MainActivity in the task has the activities above it finished. The target may be null.
     */
    fun openMainScreen(target: Target<*>?) {
        val intent = MainActivity.createIntent(context, target)
        // Assigning the flag replaces any flags the intent already had, so FLAG_ACTIVITY_CLEAR_TOP
        // is the only one set.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    /**
     * Unlike killAndRestartApp, the process keeps running and the current Activity is not finished
     * explicitly. CLEAR_TASK together with NEW_TASK removes the existing activities from the task
     * as SplashActivity starts.
     */
    fun restartAppWithTarget(target: Target<*>? = null, errorCode: Int = -1) {
        Timber.d("restart app")
        val intent = Intent(
                activityHolder.activity,
                SplashActivity::class.java
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("app_restart_flag", true)
            putExtra("restart_error_code", errorCode)

            // restart_target_screen is set only for a non-null target, so a null target leaves the
            // extra absent. errorCode is always put, defaulting to -1.
            if (target != null) {
                putExtra("restart_target_screen", target)
            }
        }

        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showCollectionItems(item: TargetLink.CollectionItem) {
        val intent = MediaItemListActivity.createCollectionIntent(item.id, context)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showMediaItemsLink(targetLink: TargetLink.MediaItems) {
        // Any collectionId other than -1 opens the category list of that collection. Exactly -1
        // opens the genre list built from categoryId and genreId, with the last flag true.
        if (targetLink.collectionId != -1) {
            startIntent(MediaItemListActivity.createCollectionCategoryIntent(
                    context,
                    targetLink.collectionId,
                    targetLink.categoryId))
        } else {
            val intent = MediaItemListActivity.createGenreIntent(
                    context,
                    targetLink.categoryId,
                    targetLink.genreId, true
            )
            logStartActivity(intent)
            activityHolder.activity.startActivity(intent)
        }
    }

    fun showEpgLink(targetLink: TargetLink? = null) {
        // A null link opens the programme guide with no target.
        val intent = EpgActivity.createIntent(context, targetLink)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showMediaView(target: TargetMediaView) {
        val intent = MediaViewActivity.createIntent(target, activityHolder.activity)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun openScreen(target: TargetScreen) {
        // Each screen name maps to one navigation call; MY passes the whole target on to the main
        // screen. PROFILES needs a login and otherwise opens authorization. UNKNOWN, MULTISCREEN,
        // EDIT_PIN_CODE and a null name only log an error.
        when (target.link.screenName) {
            TargetScreenName.MY -> openMainScreen(target)
            TargetScreenName.SEARCH -> openSearch()
            TargetScreenName.SERVICES -> showServices()
            TargetScreenName.PROFILES -> {
                if (((loginInteractor as LoginInteractor).preference as MainPreferences).isUserLoggedIn()) {
                    showProfiles()
                } else {
                    showAuthorization()
                }
            }
            TargetScreenName.PAYMENT_HISTORY -> showPurchaseHistory()
            TargetScreenName.MY_COLLECTION -> showMyCollection()
            TargetScreenName.DEV -> showQa()
            TargetScreenName.SETTINGS -> showSettings()
            TargetScreenName.ACCOUNT_SUMMARY -> {
                val intent = AccountInfoActivity.createIntent(context)
                logStartActivity(intent)
                activityHolder.activity.startActivity(intent)
            }
            // The refill screen opens with argument 0, and its result returns under request code
            // 0.
            TargetScreenName.ACCOUNT_REFILL -> startActivityWithResult(
                    RefillActivity.newIntent(context, 0), 0)
            TargetScreenName.WATCH_HISTORY -> showMediaPositions()
            TargetScreenName.UNKNOWN, TargetScreenName.MULTISCREEN, TargetScreenName.EDIT_PIN_CODE, null -> Timber.e("Unknown target screen: $target")
        }
    }

    fun showPushMessage(pushMessage: PushMessage?) {
        val eventCode = pushMessage?.eventCode
        val displayData = pushMessage?.display

        // Both eventCode and display must be present. A null message or either field null falls
        // back to a plain restart with no target and error code -1.
        if (eventCode != null &&
                displayData != null) {
            // Requires the injected manager to be a PushNotificationManager. The intent it returns
            // is redirected to SplashActivity in a cleared new task and marked as a restart,
            // without a restart_error_code extra.
            val intent = (pushNotificationManager as PushNotificationManager)
                    .createDisplayNotificationIntent(
                            eventCode = eventCode,
                            displayData = displayData
                    )

            intent.apply {
                setClass(activityHolder.activity, SplashActivity::class.java)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("app_restart_flag", true)
            }

            logStartActivity(intent)
            activityHolder.activity.startActivity(intent)
        } else {
            restartAppWithTarget()
        }
    }

    fun showDeleteBankCard(bankCard: BankCard) {
        addFragment(DeleteBankCardFragment.newInstance(bankCard), android.R.id.content)
    }

    fun showChooseCard(bankCardsResponse: GetBankCardsResponse, refillAccountData: RefillAccountData, method: PaymentMethod?) {
        // method may be null; the result returns under request code 0.
        startActivityWithResult(
                ChooseCardActivity.createIntent(context, bankCardsResponse, refillAccountData, method),
                0
        )
    }

    /**
     * Does nothing unless a BillingFragment is on top of the content view. Both branches pop the
     * top back stack entry; show true pops synchronously, while false only queues the pop.
     */
    fun toggleBillingScreen(show: Boolean) {
        getBillingFragment()?.let {
            if (show) {
                activityHolder.activity.supportFragmentManager.popBackStackImmediate()
            } else {
                activityHolder.activity.supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Returns null when the content view holds a different fragment or none.
     */
    fun getBillingFragment(): Fragment? =
            activityHolder.activity.supportFragmentManager.findFragmentById(android.R.id.content) as? BillingFragment

    /**
     * Nothing happens for an empty container. Otherwise the remove is committed, and popBackStack
     * then queues a pop of the top entry; both run later, in the order they were queued.
     */
    fun removeFragment(containerViewId: Int) {
        val manager = activityHolder.activity.supportFragmentManager
        val currentFragment = manager.findFragmentById(containerViewId)

        if (currentFragment != null) {
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.remove(currentFragment)
            fragmentTransaction.commit()
            manager.popBackStack()
        }
    }

    /**
     * Shared log-and-start helper used by several navigation methods.
     */
    fun startIntent(intent: Intent) {
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showAccountSettingsChangeActivity(data: StepInfo) {
        val intent = AccountSettingsChangeActivity.createIntent(context, data)
        logStartActivity(intent)
        logStartActivity(intent)
        // The result is delivered to the current Activity under request code 0.
        activityHolder.activity.startActivityForResult(intent, 0)
    }

    /**
     * Always sets RESULT_CANCELED with an empty data Intent before finishing, so a caller waiting
     * on a result receives a cancel.
     */
    fun finishActivity() {
        Timber.d("finish activity")
        activityHolder.activity.setResult(Activity.RESULT_CANCELED, Intent())
        activityHolder.activity.finish()
    }

    fun showMediaItemDetailsById(mediaItemId: Int) {
        val intent = MediaItemDetailsActivity.createIdIntent(mediaItemId, context)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun restartAndOpenLastScreen() {
        Timber.d("restart app and open last screen")
        // The current Activity's intent is stored in tvPreferences before exit(0) ends the
        // process. Then, as in killAndRestartApp, SplashActivity starts in a new task, the
        // Activity finishes and the process exits, but no restart extras are set.
        tvPreferences.saveIntent(activityHolder.activity.intent)
        val intent = Intent(
                activityHolder.activity,
                SplashActivity::class.java
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
        activityHolder.activity.finish()
        Runtime.getRuntime().exit(0)
    }

    fun showVodPlayerById(mediaItemId: Int) {
        // Builds the player intent from the item id, using the Activity as Context.
        val intent: Intent = VodPlayerActivity.createMediaItemIntent(mediaItemId, activityHolder.activity)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showAccountInfo() {
        // Account info goes to the root content view, while the promocode and push screens go to
        // guided_step_container.
        addFragment(AccountInfoFragment(), android.R.id.content)
    }

    fun showPromocode() {
        addFragment(ActivatePromocodeFragment(), R.id.guided_step_container)

    }

    fun showPushFragment() {
        addFragment(PushFragment(), R.id.guided_step_container)
    }

    fun showQa() {
        addFragment(QaFragment.newInstance(), android.R.id.content)
    }

    fun showTutorial() {
        val intent = Intent(activityHolder.activity, TutorialActivity::class.java)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showAddCard() {
        val intent = BankCardActivity.createIntent(context, AddNewCardParams)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showLogs() {
        val intent = LogsActivity.createLogIntent(activityHolder.activity)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showAuthorization() {
        // Resets the shared authorization state so nothing follows login and no user action is
        // flagged. This overrides values set earlier by the session-expiry listener or
        // checkAuthorizationAndRun.
        authorizationManager.apply {
            actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.NONE
            isUserActionRequired = false
        }
        Timber.d("start activity ${AuthorizationActivity::class.java.simpleName}")
        activityHolder.activity.startActivity(Intent(activityHolder.activity, AuthorizationActivity::class.java))
    }

    fun showDevices() {
        val intent = DevicesListActivity.createIntent(context)
        startIntent(intent)
    }

    fun showMediaPositions() {
        Timber.d("start activity ${MediaPositionListActivity::class.java.simpleName}")
        // Starts the class directly with no extras; the log line names only the class, not the
        // intent.
        activityHolder.activity.startActivity(Intent(activityHolder.activity, MediaPositionListActivity::class.java))
    }

    fun showMyCollection() {
        val intent = MyCollectionActivity.createIntent(context)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showProfiles() {
        Timber.d("start activity ${ProfilesActivity::class.java.simpleName}")
        activityHolder.activity.startActivity(Intent(activityHolder.activity, ProfilesActivity::class.java))
    }

    fun showPurchaseHistory() {
        Timber.d("start activity ${PurchaseHistoryActivity::class.java.simpleName}")
        activityHolder.activity.startActivity(Intent(activityHolder.activity, PurchaseHistoryActivity::class.java))
    }

    fun showReminders() {
        Timber.d("start activity ${RemindersListActivity::class.java.simpleName}")
        activityHolder.activity.startActivity(Intent(activityHolder.activity, RemindersListActivity::class.java))
    }

    fun showServices() {
        Timber.d("start activity ${ServiceListActivity::class.java.simpleName}")
        val intent = Intent(activityHolder.activity, ServiceListActivity::class.java)
        activityHolder.activity.startActivity(intent)

    }

    fun showSettings() {
        val intent = SettingsActivity.createIntent(context)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showDebugLogs() {
        // Uses the spy-log intent, whereas showLogs uses createLogIntent; both are started without
        // a result.
        val intent = LogsActivity.createSpyLogIntent(activityHolder.activity)
        logStartActivity(intent)
        activityHolder.activity.startActivity(intent)
    }

    fun showTerms() {
        Timber.d("start activity ${TermsActivity::class.java.simpleName}")
        activityHolder.activity.startActivity(Intent(activityHolder.activity, TermsActivity::class.java))
    }
}
