/*
 * Records every call made on EpgView as a command object so that views which attach later can be
 * brought up to date. Every overridden method keeps one order: build the command, hand it to
 * mViewCommands through beforeApply, call the same method on each attached view, then call
 * afterApply. The strategy class given to each command decides what mViewCommands keeps:
 * SkipStrategy keeps nothing, OneExecutionStateStrategy keeps a command until it has been applied
 * once, and AddToEndSingleStrategy keeps just the latest command of each class. Building the
 * filters command also replaces MainActivity's shared theme list.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * Each command is handed to its state strategy before and after it is applied
 * to the attached views; nothing is applied while no view is attached.
 */
class `EpgView$$State` : MvpViewState<EpgView>(), EpgView {

  /**
   * Under SkipStrategy an error raised while no view is attached is dropped, not replayed when a
   * view attaches later.
   */
  inner class ShowErrorCommand(val error: String) :
      ViewCommand<EpgView>("showError", SkipStrategy::class.java) {

    override fun apply(view: EpgView) = view.showError(error)
  }

  override fun showError(error: String) {
    val command = ShowErrorCommand(error)
    this.mViewCommands.beforeApply(command)
    // Returning here skips afterApply, so a command whose strategy removes it in afterApply stays
    // queued for the next view that attaches.
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.showError(error)
    this.mViewCommands.afterApply(command)
  }

  /**
   * navigate is inherited from the navigation contract; the lambda itself is stored, so replaying
   * the command runs it against the attached view's own router.
   */
  inner class NavigateCommand(val function: (Router) -> Unit) :
      ViewCommand<EpgView>("navigate", OneExecutionStateStrategy::class.java) {

    override fun apply(view: EpgView) = view.navigate(function)
  }

  override fun navigate(function: (Router) -> Unit) {
    val command = NavigateCommand(function)
    this.mViewCommands.beforeApply(command)
    // With no view attached the navigation stays queued and happens once on the next attach,
    // because the afterApply that would drop it is never reached.
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.navigate(function)
    this.mViewCommands.afterApply(command)
  }

  /**
   * A newer ShowChannelsCommand replaces any older one in the queue, so a view attaching later
   * receives only the latest channel list.
   */
  inner class ShowChannelsCommand(val channels: List<ChannelEpgDataPair>) :
      ViewCommand<EpgView>("showChannels", AddToEndSingleStrategy::class.java) {

    override fun apply(view: EpgView) = view.showChannels(channels)
  }

  override fun showChannels(channels: List<ChannelEpgDataPair>) {
    val command = ShowChannelsCommand(channels)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.showChannels(channels)
    this.mViewCommands.afterApply(command)
  }

  /**
   * selectedEpgId may be null and is forwarded as given; only the latest call is kept for replay.
   */
  inner class ShowEpgsForChannelCommand(
    val channel: Channel,
    val epgs: List<EpgData>,
    val selectedEpgId: Int?
  ) : ViewCommand<EpgView>(
      "showEpgsForChannel",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: EpgView) = view.showEpgsForChannel(channel, epgs, selectedEpgId)
  }

  override fun showEpgsForChannel(channel: Channel, epgs: List<EpgData>, selectedEpgId: Int?) {
    val command = ShowEpgsForChannelCommand(channel, epgs, selectedEpgId)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.showEpgsForChannel(channel, epgs, selectedEpgId)
    this.mViewCommands.afterApply(command)
  }

  /**
   * Removed from the queue after one application, so a view attaching after the no-data state was
   * shown does not see it again.
   */
  inner class ShowNoDataCommand : ViewCommand<EpgView>(
      "showNoData",
      OneExecutionStateStrategy::class.java
  ) {

    override fun apply(view: EpgView) = view.showNoData()
  }

  override fun showNoData() {
    val command = ShowNoDataCommand()
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.showNoData()
    this.mViewCommands.afterApply(command)
  }

  /**
   * AddToEndSingleStrategy matches by class, not by arguments: an update for channel A followed by
   * one for channel B leaves only B's update to replay.
   */
  inner class UpdateCurrentEpgForChannelCommand(val channel: Channel, val epgData: EpgData) :
      ViewCommand<EpgView>(
          "updateCurrentEpgForChannel",
          AddToEndSingleStrategy::class.java
      ) {

    override fun apply(view: EpgView) = view.updateCurrentEpgForChannel(channel, epgData)
  }

  override fun updateCurrentEpgForChannel(channel: Channel, epgData: EpgData) {
    val command = UpdateCurrentEpgForChannelCommand(channel, epgData)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.updateCurrentEpgForChannel(channel, epgData)
    this.mViewCommands.afterApply(command)
  }

  /**
   * Each programme change is delivered once; a later-attached view does not receive changes that
   * were already applied.
   */
  inner class OnEpgChangedCommand(val epg: Epg) :
      ViewCommand<EpgView>("onEpgChanged", OneExecutionStateStrategy::class.java) {

    override fun apply(view: EpgView) = view.onEpgChanged(epg)
  }

  override fun onEpgChanged(epg: Epg) {
    val command = OnEpgChangedCommand(epg)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.onEpgChanged(epg)
    this.mViewCommands.afterApply(command)
  }

  /**
   * Each call is queued separately: changes for channels 5 and 7 made while no view is attached
   * are both replayed in that order on attach, then dropped.
   */
  inner class OnChannelFavoriteStatusChangedCommand(val channelId: Int, val favorite: Boolean) :
      ViewCommand<EpgView>(
          "onChannelFavoriteStatusChanged",
          OneExecutionStateStrategy::class.java
      ) {

    override fun apply(view: EpgView) = view.onChannelFavoriteStatusChanged(channelId, favorite)
  }

  override fun onChannelFavoriteStatusChanged(channelId: Int, favorite: Boolean) {
    val command = OnChannelFavoriteStatusChangedCommand(channelId, favorite)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.onChannelFavoriteStatusChanged(channelId, favorite)
    this.mViewCommands.afterApply(command)
  }

  /**
   * withDetails is passed to the parameter that EpgView names forceCatchup.
   */
  inner class ShowLastOpenedChannelAndEpgCommand(
    val theme: ChannelTheme,
    val channel: Channel,
    val epgs: List<EpgData>,
    val epg: EpgData,
    val withDetails: Boolean
  ) : ViewCommand<EpgView>(
      "showLastOpenedChannelAndEpg",
      OneExecutionStateStrategy::class.java
  ) {

    override fun apply(view: EpgView) =
        view.showLastOpenedChannelAndEpg(theme, channel, epgs, epg, withDetails)
  }

  override fun showLastOpenedChannelAndEpg(
    theme: ChannelTheme,
    channel: Channel,
    epgs: List<EpgData>,
    epg: EpgData,
    withDetails: Boolean
  ) {
    val command = ShowLastOpenedChannelAndEpgCommand(theme, channel, epgs, epg, withDetails)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.showLastOpenedChannelAndEpg(theme, channel, epgs, epg, withDetails)
    this.mViewCommands.afterApply(command)
  }

  /**
   * Only the latest age limit is kept, so a reattached view is restored to the current limit
   * rather than to every earlier one.
   */
  inner class SetCurrentProfileAgeLimitCommand(val ageLimit: Int) :
      ViewCommand<EpgView>(
          "setCurrentProfileAgeLimit",
          AddToEndSingleStrategy::class.java
      ) {

    override fun apply(view: EpgView) = view.setCurrentProfileAgeLimit(ageLimit)
  }

  override fun setCurrentProfileAgeLimit(ageLimit: Int) {
    val command = SetCurrentProfileAgeLimitCommand(ageLimit)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.setCurrentProfileAgeLimit(ageLimit)
    this.mViewCommands.afterApply(command)
  }

  /**
   * Unlike the other commands, building this one has a side effect on state outside the view.
   */
  inner class ShowFiltersCommand(val themes: List<ChannelTheme>) :
      ViewCommand<EpgView>("showFilters", AddToEndSingleStrategy::class.java) {

    /**
     * The init block runs when showFilters builds the command, before the view check, so
     * MainActivity's list is replaced even when no view is attached; replaying the queued command
     * later calls only apply and does not rebuild the list.
     */
    init {
      // MainActivity keeps its own copy of the themes, headed by the zero theme
      val filters = ArrayList<ChannelTheme>()
      filters.add(MainActivity.zeroTheme)
      filters.addAll(themes)
      // For example, themes [A, B] give [zeroTheme, A, B], and an empty themes list gives just
      // [zeroTheme].
      MainActivity.channelThemes = filters
    }

    /**
     * The view receives the themes as passed, without the zero theme that MainActivity's list
     * starts with.
     */
    override fun apply(view: EpgView) = view.showFilters(themes)
  }

  override fun showFilters(themes: List<ChannelTheme>) {
    val command = ShowFiltersCommand(themes)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.showFilters(themes)
    this.mViewCommands.afterApply(command)
  }

  /**
   * Theme selection is a one-off event and is not kept once applied.
   */
  inner class SelectThemeCommand(val theme: ChannelTheme) :
      ViewCommand<EpgView>("selectTheme", OneExecutionStateStrategy::class.java) {

    override fun apply(view: EpgView) = view.selectTheme(theme)
  }

  override fun selectTheme(theme: ChannelTheme) {
    val command = SelectThemeCommand(theme)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.selectTheme(theme)
    this.mViewCommands.afterApply(command)
  }

  /**
   * Each action change reaches the views once and is then removed from the queue.
   */
  inner class OnActionChangedCommand(val action: ChannelEpgAction) :
      ViewCommand<EpgView>(
          "onActionChanged",
          OneExecutionStateStrategy::class.java
      ) {

    override fun apply(view: EpgView) = view.onActionChanged(action)
  }

  override fun onActionChanged(action: ChannelEpgAction) {
    val command = OnActionChangedCommand(action)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.onActionChanged(action)
    this.mViewCommands.afterApply(command)
  }

  /**
   * message may be null and is forwarded as given; like errors, messages sent while no view is
   * attached are lost.
   */
  inner class ShowMessageCommand(val message: String?) :
      ViewCommand<EpgView>("showMessage", SkipStrategy::class.java) {

    override fun apply(view: EpgView) = view.showMessage(message)
  }

  override fun showMessage(message: String?) {
    val command = ShowMessageCommand(message)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.showMessage(message)
    this.mViewCommands.afterApply(command)
  }

  /**
   * Stays in the queue after it runs, so a view that attaches later shows the progress action too,
   * until a newer call replaces it.
   */
  inner class ShowProgressActionCommand :
      ViewCommand<EpgView>("showProgressAction", AddToEndSingleStrategy::class.java) {

    override fun apply(view: EpgView) = view.showProgressAction()
  }

  override fun showProgressAction() {
    val command = ShowProgressActionCommand()
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.showProgressAction()
    this.mViewCommands.afterApply(command)
  }

  /**
   * Kept in the queue after it runs, so each view that attaches later runs the appearance
   * animation again.
   */
  inner class AnimateViewsAppearanceCommand :
      ViewCommand<EpgView>(
          "animateViewsAppearance",
          AddToEndSingleStrategy::class.java
      ) {

    override fun apply(view: EpgView) = view.animateViewsAppearance()
  }

  override fun animateViewsAppearance() {
    val command = AnimateViewsAppearanceCommand()
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.animateViewsAppearance()
    this.mViewCommands.afterApply(command)
  }

  /**
   * epgData may be null, and the null is forwarded to the views as is; only the latest call is
   * kept.
   */
  inner class ShowChannelWithEpgDetailsDelayedCommand(val channel: Channel, val epgData: EpgData?) :
      ViewCommand<EpgView>(
          "showChannelWithEpgDetailsDelayed",
          AddToEndSingleStrategy::class.java
      ) {

    override fun apply(view: EpgView) = view.showChannelWithEpgDetailsDelayed(channel, epgData)
  }

  override fun showChannelWithEpgDetailsDelayed(channel: Channel, epgData: EpgData?) {
    val command = ShowChannelWithEpgDetailsDelayedCommand(channel, epgData)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.showChannelWithEpgDetailsDelayed(channel, epgData)
    this.mViewCommands.afterApply(command)
  }

  /**
   * Only the latest channel and programme pair survives in the queue for replay.
   */
  inner class ShowActionsCommand(val channel: Channel, val epg: Epg) :
      ViewCommand<EpgView>("showActions", AddToEndSingleStrategy::class.java) {

    override fun apply(view: EpgView) = view.showActions(channel, epg)
  }

  override fun showActions(channel: Channel, epg: Epg) {
    val command = ShowActionsCommand(channel, epg)
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.showActions(channel, epg)
    this.mViewCommands.afterApply(command)
  }

  /**
   * Uses the tag PROGRESS_TAG, the same one HideProgressCommand uses, while every other command's
   * tag is its own method name; showProgress comes from the inherited progress contract.
   */
  inner class ShowProgressCommand :
      ViewCommand<EpgView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

    override fun apply(view: EpgView) = view.showProgress()
  }

  override fun showProgress() {
    val command = ShowProgressCommand()
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.showProgress()
    this.mViewCommands.afterApply(command)
  }

  /**
   * Shares PROGRESS_TAG with ShowProgressCommand, so the tag, not the class, is what links the two
   * progress commands in the queue.
   */
  inner class HideProgressCommand :
      ViewCommand<EpgView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

    override fun apply(view: EpgView) = view.hideProgress()
  }

  override fun hideProgress() {
    val command = HideProgressCommand()
    this.mViewCommands.beforeApply(command)
    if (this.mViews.isNullOrEmpty()) return
    for (view in this.mViews)
      view.hideProgress()
    this.mViewCommands.afterApply(command)
  }
}
