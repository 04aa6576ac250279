/*
 * Presenter for a personal-area screen whose contents depend on whether the user is logged in. On
 * first attach it pushes a fixed row of three top actions and one of two bottom-action sets to the
 * view, chosen by the stored login flag. Clicks on those actions are turned into navigation calls,
 * and several of them go through checkAuthorizationAndRun with a block that records an
 * AuthorizationManager pending action and a block that opens the screen. When logged in, it loads
 * recent and per-device playback positions into two fields. It patches those fields in place when
 * a position changes and reloads them on profile deletion, clearing or deletion events, with every
 * subscription tied to the presenter's destroy.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import android.content.Intent
import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.interactors.multiscreen.MultiScreenInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.help.view.HelpFragment
import com.tordaria.zabava.ui.myscreen.MyScreenBottomAction
import com.tordaria.zabava.ui.myscreen.MyScreenTopAction
import com.tordaria.zabava.ui.myscreen.tutorial.MyScreenTutorialActivity
import com.tordaria.zabava.ui.myscreen.view.MyScreenView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.rt.video.app.utils.rx.ioToMain
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.MediaPositionsResponse
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.interactors.ProfileInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

@InjectViewState
class MyScreenPresenter(
    private val multiScreenInteractor: MultiScreenInteractor,
    private val mediaPositionInteractor: IMediaPositionInteractor,
    private val profileInteractor: IProfileInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver,
    private val errorMessageResolver: ErrorMessageResolver,
    private val authorizationManager: AuthorizationManager,
    private var corePreferences: CorePreferences,
    var pinCodeHelper: IPinCodeHelper
) : BaseMvpPresenter<MyScreenView>() {

    /**
     * Per-device positions from the last successful load. Each load replaces the whole map, and
     * the change handler in onFirstViewAttach edits its MediaPosition objects in place.
     */
    private var mappedMediaPositions: Map<Device, List<MediaPosition>> = HashMap()
    /**
     * Recent positions from the last load. It is cleared and refilled rather than reassigned, and
     * the change handler patches the timepoint of matching entries.
     */
    private val mediaPositions = mutableListOf<MediaPosition>()

    /**
     * Maps a bottom action type to a navigation call on the view. The when block has no result, so
     * every action type, including ones with no branch, makes the method return true.
     */
    fun handleBottomAction(item: MyScreenBottomAction): Boolean {
        when (item.actionType) {
            MyScreenBottomAction.ActionType.TERMS -> {
                viewState.navigate { showTerms() }
            }

            MyScreenBottomAction.ActionType.VIEWS_HISTORY -> viewState.navigate {
                checkAuthorizationAndRun(
                    {
                        // The history screen is recorded as AuthorizationManager's pending action,
                        // set through the receiver that navigate supplies.
                        actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_HISTORY_SCREEN
                    }, {
                        viewState.navigate { showMediaPositions() }
                    }
                )
            }

            MyScreenBottomAction.ActionType.LOGIN -> {
                viewState.navigate {
                    // Login opens the tutorial activity directly on the holder's current activity.
                    // The intent is logged before it starts.
                    val intent = Intent(activityHolder.activity, MyScreenTutorialActivity::class.java)
                    logStartActivity(intent)
                    activityHolder.activity.startActivity(intent)
                }
            }

            // Unlike the other gated actions, the first block here opens the settings screen
            // instead of setting actionAfterAuthorization.
            MyScreenBottomAction.ActionType.DEVICES -> viewState.navigate {
                checkAuthorizationAndRun(
                    {
                        showSettingsScreen()
                    }, {
                        showDevices()
                    }
                )
            }

            MyScreenBottomAction.ActionType.SETTINGS -> viewState.navigate { showSettings() }

            MyScreenBottomAction.ActionType.PAYMENTS -> viewState.navigate {
                checkAuthorizationAndRun(
                    {
                        actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_PAYMENTS_SCREEN
                    },
                    {
                        // The purchase history screen is opened through AuthorizationManager,
                        // which gets the navigation receiver and the pin-code helper.
                        authorizationManager.showPurchaseHistoryScreen(this, pinCodeHelper)
                    }
                )
            }

            MyScreenBottomAction.ActionType.PROMO_CODE -> viewState.navigate {
                checkAuthorizationAndRun(
                    {
                        actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_ACTIVATE_PROMO_CODE_SCREEN
                    },
                    {
                        viewState.navigate { showPromocode() }
                    }
                )
            }

            // Help is added as a fragment into the guided_step_container view.
            MyScreenBottomAction.ActionType.HELP -> viewState.navigate { addFragment(HelpFragment(), R.id.guided_step_container) }

            MyScreenBottomAction.ActionType.REMINDERS -> viewState.navigate {
                checkAuthorizationAndRun(
                    {
                        actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_REMINDERS_SCREEN
                    }, {
                        viewState.navigate { showReminders() }
                    }
                )
            }
        }
        return true
    }

    /**
     * Top-row counterpart of handleBottomAction, and it also returns true for every action type.
     * Service management opens without an authorization check, while collection and parental
     * control use the same two-block pattern.
     */
    fun myScreenTopActionClicked(item: MyScreenTopAction): Boolean {
        when (item.actionType) {
            MyScreenTopAction.ActionType.MY_COLLECTION -> viewState.navigate {
                checkAuthorizationAndRun(
                    {
                        actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_MY_COLLECTION_SCREEN
                    },
                    {
                        viewState.navigate { showMyCollection() }
                    }
                )
            }

            MyScreenTopAction.ActionType.SERVICES_MANAGEMENT -> viewState.navigate { showServices() }

            MyScreenTopAction.ActionType.PARENTAL_CONTROL -> viewState.navigate {
                checkAuthorizationAndRun(
                    {
                        actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_PROFILES_SCREEN
                    }, {
                        viewState.navigate { showProfiles() }
                    }
                )
            }
        }
        return true
    }

    /**
     * Moxy calls this once when the first view attaches, so the actions and subscriptions are set
     * up once per presenter even if views are re-created. The three top actions are the same
     * whether or not the user is logged in.
     */
    override fun onFirstViewAttach() {
        viewState.addTopActions(
            listOf(
                MyScreenTopAction(
                    MyScreenTopAction.ActionType.MY_COLLECTION,
                    resourceResolver.getString(R.string.my_collection),
                    R.color.my_screen_collection_background_start,
                    R.color.my_screen_collection_background_end
                ),
                MyScreenTopAction(
                    MyScreenTopAction.ActionType.SERVICES_MANAGEMENT,
                    resourceResolver.getString(R.string.services_management),
                    R.color.my_screen_services_background_start,
                    R.color.my_screen_services_background_end
                ),
                MyScreenTopAction(
                    MyScreenTopAction.ActionType.PARENTAL_CONTROL,
                    resourceResolver.getString(R.string.parental_control),
                    R.color.my_screen_parental_control_background_start,
                    R.color.my_screen_parental_control_background_end
                )
            )
        )

        // Comparing with true makes a null login flag count as logged out.
        if (corePreferences.isLoggedIn.get() == true) {
            viewState.addBottomActions(
                listOf(
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.REMINDERS,
                        resourceResolver.getString(R.string.my_screen_reminders)
                    ),
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.PAYMENTS,
                        resourceResolver.getString(R.string.my_screen_payments)
                    ),
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.PROMO_CODE,
                        resourceResolver.getString(R.string.my_screen_promo_code)
                    ),
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.DEVICES,
                        resourceResolver.getString(R.string.my_screen_devices)
                    ),
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.SETTINGS,
                        resourceResolver.getString(R.string.my_screen_settings)
                    ),
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.HELP,
                        resourceResolver.getString(R.string.my_screen_help)
                    )
                )
            )
        } else {
            // The logged-out set keeps PAYMENTS, PROMO_CODE and HELP, and replaces REMINDERS,
            // DEVICES and SETTINGS with LOGIN, VIEWS_HISTORY and TERMS.
            viewState.addBottomActions(
                listOf(
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.LOGIN,
                        resourceResolver.getString(R.string.my_screen_login)
                    ),
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.PAYMENTS,
                        resourceResolver.getString(R.string.my_screen_payments)
                    ),
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.PROMO_CODE,
                        resourceResolver.getString(R.string.my_screen_promo_code)
                    ),
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.VIEWS_HISTORY,
                        resourceResolver.getString(R.string.my_screen_view_history)
                    ),
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.TERMS,
                        resourceResolver.getString(R.string.my_screen_terms)
                    ),
                    MyScreenBottomAction(
                        MyScreenBottomAction.ActionType.HELP,
                        resourceResolver.getString(R.string.my_screen_help)
                    )
                )
            )
        }
        // The login flag is read again but only at first attach. If the user logs in later, this
        // presenter instance does not start loading or observing positions.
        if (corePreferences.isLoggedIn.get() == true) {
            loadMediaPositions()
            // On each change event it looks up the map entry whose device uid equals this device's
            // uid, then the position with the request's content id. isSameDevice becomes non-null
            // only when both are found and the let block runs. For example, if this device's list
            // holds content 5 and the event is for content 7, nothing is patched and isSameDevice
            // stays null.
            mediaPositionInteractor.observeChangeMediaPositions()
                .observeOn(rxSchedulersAbs.main())
                .subscribe(
                    { (request, response) ->
                        val isSameDevice = mappedMediaPositions.entries
                            .firstOrNull { (device) -> device.uid == corePreferences.getDeviceUid() }
                            ?.value
                            ?.firstOrNull { it.id == request.contentId }
                            ?.let { mediaPosition ->
                                mediaPosition.data.timestamp = response.timestamp
                                mediaPosition.data.timepoint = response.timepoint
                                // The timestamp and timepoint are patched in the device map, and
                                // the timepoint is also patched in the recent list, but only if
                                // that content is also there.
                                mediaPositions
                                    .firstOrNull { request.contentId == it.id }
                                    ?.data
                                    ?.timepoint = response.timepoint
                                // Only the changed content id is passed, so the view can refresh
                                // one card rather than rebuilding both sections.
                                viewState.notifyMediaPositionsChanged(request.contentId)
                            }
                        // Covers a device missing from the map and content missing from this
                        // device's list. In both cases the local data cannot be patched, so
                        // everything is fetched again. Errors from the stream are only logged and
                        // do not reach the view.
                        if (isSameDevice == null) {
                            loadMediaPositions()
                        }
                    },
                    { throwable -> Timber.e(throwable) }
                )
                .unsubscribeOnDestroy()

            // если пользователь удалил любой профиль → обновляем список историй
            Observable.merge(
                (profileInteractor as ProfileInteractor).profileDeletedSubject.hide(),
                (mediaPositionInteractor as MediaPositionInteractor).clearMediaPositionsSubject.hide(),
                mediaPositionInteractor.observeDeleteMediaPositions()
            ).subscribe { loadMediaPositions() }
                .unsubscribeOnDestroy()
        }
    }

    /**
     * Fetches up to 11 recent positions and the per-device map (argument 6) in parallel.
     * Single.zip emits only when both succeed, so a failure in either request shows one error and
     * leaves the previous fields and view untouched. A reload can run while an earlier one is
     * still in flight, and whichever finishes last wins.
     */
    private fun loadMediaPositions() {
        val recentMediaPositions = mediaPositionInteractor.loadMediaPositions(limit = 11)

        val devicesMediaPositions = multiScreenInteractor.loadMappedMediaPositions(6)

        Single.zip(
                recentMediaPositions,
                devicesMediaPositions,
                BiFunction { recent: MediaPositionsResponse, mapped: Map<Device, List<MediaPosition>> -> recent.items to mapped }
            )
            .ioToMain(rxSchedulersAbs)
            .subscribe(
                { (mediaPositions: List<MediaPosition>, mappedMediaPositions: Map<Device, List<MediaPosition>>) ->
                    this.mediaPositions.clear()
                    this.mediaPositions.addAll(mediaPositions)
                    // The map is swapped in as a whole. Events that arrive before this point are
                    // matched against the previous map.
                    this@MyScreenPresenter.mappedMediaPositions = mappedMediaPositions
                    // The view is cleared before anything is shown, so an empty section from a
                    // reload disappears instead of keeping stale cards.
                    viewState.removeAllMediaPositions()
                    if (mediaPositions.isNotEmpty()) {
                        // The flag is true when the response filled the requested limit. For
                        // example, 11 items give true and 10 give false, since 10 >= 11 fails.
                        viewState.showRecentMediaPositions(mediaPositions, mediaPositions.size >= 11)
                    }
                    if (mappedMediaPositions.isNotEmpty()) {
                        // Devices are passed as the whole map. An empty map, like an empty recent
                        // list, adds no section.
                        viewState.showDevicesMediaPositions(mappedMediaPositions)
                    }
                },
                { throwable ->
                    viewState.showError(errorMessageResolver.getErrorMessage(throwable))
                }
            )
            .unsubscribeOnDestroy()
    }
}
