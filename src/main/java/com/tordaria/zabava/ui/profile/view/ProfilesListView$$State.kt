/*
 * Records every call made on the profiles list view as a Moxy view command and forwards it to the
 * views attached right now. Each override follows one sequence: build the command, pass it to
 * mViewCommands.beforeApply, return early when no view is attached, otherwise call the method on
 * each view and then call afterApply. Which commands stay queued for replay to a view attached
 * later depends on the strategy that each command class declares.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile

class `ProfilesListView$$State` : MvpViewState<ProfilesListView>(), ProfilesListView {
    override fun showError(error: String) {
        val command = ShowErrorCommand(error)
        mViewCommands.beforeApply(command)
        // With no attached view the method stops after beforeApply, so the command stays as its
        // strategy stored it and afterApply never runs; a one-time command therefore waits for the
        // next view.
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showError(error)
        }
        mViewCommands.afterApply(command)
    }

    override fun onProfilesLoaded(profiles: List<Profile>, position: Int, ageLevels: AgeLevelList) {
        val command = OnProfilesLoadedCommand(profiles, position, ageLevels)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.onProfilesLoaded(profiles, position, ageLevels)
        }
        mViewCommands.afterApply(command)
    }

    override fun navigate(function: (Router) -> Unit) {
        val command = NavigateCommand(function)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.navigate(function)
        }
        mViewCommands.afterApply(command)
    }

    override fun updateProfiles(profile: Profile) {
        val command = UpdateProfilesCommand(profile)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.updateProfiles(profile)
        }
        mViewCommands.afterApply(command)
    }

    override fun removeProfileCard(profile: Profile) {
        val command = RemoveProfileCardCommand(profile)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.removeProfileCard(profile)
        }
        mViewCommands.afterApply(command)
    }

    override fun openProfileScreen(profile: Profile) {
        val command = OpenProfileScreenCommand(profile)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.openProfileScreen(profile)
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorFragment() {
        val command = ShowErrorFragmentCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (view in mViews) {
            view.showErrorFragment()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy runs the navigation once on the next view and then drops it, so a
     * view that reattaches does not navigate again.
     */
    inner class NavigateCommand(val function: (Router) -> Unit) : ViewCommand<ProfilesListView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.navigate(function)
        }
    }

    /**
     * SkipStrategy keeps nothing, so opening a profile reaches only the views attached at the
     * moment of the call and is lost if there are none.
     */
    inner class OpenProfileScreenCommand(val profile: Profile) : ViewCommand<ProfilesListView>("openProfileScreen", SkipStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.openProfileScreen(profile)
        }
    }

    /**
     * AddToEndStrategy keeps every update, so a newly attached view replays all of them in call
     * order after the last loaded list.
     */
    inner class UpdateProfilesCommand(val profile: Profile) : ViewCommand<ProfilesListView>("updateProfiles", AddToEndStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.updateProfiles(profile)
        }
    }

    /**
     * Removals are kept the same way as updates, so a replay applies them in the order they were
     * made relative to the updates.
     */
    inner class RemoveProfileCardCommand(val profile: Profile) : ViewCommand<ProfilesListView>("removeProfileCard", AddToEndStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.removeProfileCard(profile)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest showErrorFragment command, so repeated calls
     * are replayed once.
     */
    inner class ShowErrorFragmentCommand : ViewCommand<ProfilesListView>("showErrorFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.showErrorFragment()
        }
    }

    /**
     * As with opening a profile, error messages are not kept and are not shown again to a view
     * that attaches later.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<ProfilesListView>("showError", SkipStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.showError(message)
        }
    }

    /**
     * SingleStateStrategy clears every stored command before adding this one, so a fresh list
     * discards earlier updates, removals and the error screen; a view attached afterwards starts
     * from this list.
     */
    inner class OnProfilesLoadedCommand(val profiles: List<Profile>, val position: Int, val ageLevels: AgeLevelList) : ViewCommand<ProfilesListView>("onProfilesLoaded", SingleStateStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.onProfilesLoaded(profiles, position, ageLevels)
        }
    }
}
