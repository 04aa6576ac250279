/*
 * Builds the menu screen's list of entries and chooses which one starts selected. When the first
 * view attaches, the menu is loaded from the interactor off the main thread and delivered on the
 * main thread. The result is filtered into menuItems, which is pushed to the view. One entry is
 * then selected, either the stored selected id or currentTarget. menuItems is shared with
 * openFragmentByScreenName and selectTargetInList, so calls to those before the load completes
 * search an empty list and return false, except for the SERVICES screen.
 */
package com.tordaria.zabava.ui.menu.presenter

import ru.rt.video.app.utils.rx.ioToMain
import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.tv.BuildConfig
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.menu.view.IMenuView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import ru.rt.video.app.networkdata.data.MenuItem
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.networkdata.data.mediaview.TargetTv
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import kotlin.reflect.KClass

@InjectViewState
class MenuPresenter(
    private val menuLoadInteractor: IMenuLoadInteractor,
    private val corePreferences: CorePreferences,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val authorizationManager: AuthorizationManager
) : BaseMvpPresenter<IMenuView>() {

    /**
     * Filled only inside the load callback, and cleared first so that each emission replaces the
     * list rather than appending to it.
     */
    private val menuItems = ArrayList<MenuItem>()

    // Target types that may be shown as menu entries
    private val targetClasses =
        listOf<KClass<out Target<TargetLink>>>(
            TargetScreen::class,
            TargetMediaView::class,
            TargetTv::class
        )

    /**
     * The screen a restart asked for; when set it is opened instead of the default item.
     */
    var currentTarget: Target<*>? = null

    override fun onFirstViewAttach() {
        val subscription = menuLoadInteractor.getMenuFromStore().ioToMain(rxSchedulersAbs)
            .subscribe({ menuResponse ->
                val (menuList, selectedId) = menuResponse
                menuItems.clear()

                // Keeps entries whose target class is listed in targetClasses, then drops the one
                // that targets the multiscreen screen.
                menuItems.addAll(menuList.filter { targetClasses.contains(it.target::class) }.filter {
                    !it.isTargetScreen(
                        TargetScreenName.MULTISCREEN
                    )
                })

                // Only an exact true enables the entry; anything else leaves it out outside debug
                // builds.
                if (BuildConfig.DEBUG || corePreferences.isSettingsAvailable.get() == true) {
                    // Added after filtering, so this entry is always last and the target-class
                    // filter does not apply to it.
                    menuItems.add(
                        MenuItem(
                            77,
                            "settings",
                            "Dev settings",
                            TargetScreen(TargetLink.ScreenItem(TargetScreenName.DEV))
                        )
                    )
                }
                // setupUi is issued before setMenu, so the view is prepared before it receives the
                // list.
                viewState.setupUi()
                viewState.setMenu(menuItems)

                var isTargetFound = false

                // For any other pending post-authorization action, nothing is selected here.
                if (authorizationManager.actionAfterAuthorization == AuthorizationManager.ActionAfterAuthorization.NONE || authorizationManager.actionAfterAuthorization == AuthorizationManager.ActionAfterAuthorization.SHOW_MY_SCREEN) {
                    // Matching is by id, but selection is by target. For example, with
                    // currentTarget null and selectedId 5, the entry with id 5 is found, and the
                    // first entry whose target equals its target is selected.
                    menuItems.forEach { menuItem ->
                        if (currentTarget == null && menuItem.id == selectedId) {
                            selectTargetInList(menuItems, menuItem.target)
                            isTargetFound = true
                        }
                    }

                    // A requested target replaces the default item.
                    if (!isTargetFound) {
                        // Runs only when no id matched. That is always the case when currentTarget
                        // is set, since the id match requires it to be null.
                        currentTarget?.let { openFragmentByScreenName(it) }
                    }
                }
            }, { error ->
                Timber.e(error)
                // A load failure is logged and replaced with the error screen; menuItems keeps
                // whatever it held before.
                viewState.showErrorFragment()
            })

        subscription.unsubscribeOnDestroy()
        // A retry click on the error screen restarts the app instead of reloading the menu.
        ErrorViewEventsDispatcher.setRetryConnectionClickedListener {
            viewState.restartApp()
        }.unsubscribeOnDestroy()
    }

    /**
     * Returns whether the target was handled. TargetScreen targets are matched by screen name, and
     * every other target falls back to an equality search.
     */
    fun openFragmentByScreenName(target: Target<*>): Boolean {
        return if (target is TargetScreen) {
            val screenName = target.link.screenName
            if (screenName == TargetScreenName.SERVICES) {
                // SERVICES is opened by navigation even when it has no menu entry, and it always
                // reports success.
                viewState.navigate { showServices() }
                return true
            }
            // For example, if DEV is the fourth screen entry at index 3, position 3 is selected
            // and the result is true. Entries that are not ScreenItem links never match.
            val index = menuItems.indexOfFirst {
                (it.target.item as? TargetLink.ScreenItem)?.screenName == screenName
            }
            if (index > -1) {
                viewState.setSelectedPositionForScreen(
                    index
                )
            }
            return index > -1
        } else {
            selectTargetInList(menuItems, target)
        }
    }

    fun selectTargetInList(list: List<MenuItem>, target: Target<*>): Boolean {
        // Relies on the target's equals, and the first match wins when several entries share a
        // target.
        val index = list.indexOfFirst { it.target == target }
        if (index > -1) {
            viewState.setSelectedPositionForScreen(index)
        }
        return index > -1
    }
}
