/*
 * Hosts TV playback in one container, showing either a channel demo or the regular player. The
 * regular player is a surface fragment committed before a channel fragment. The launch intent, and
 * any later intent, decides the mode through its demo extra, and channel selection callbacks
 * switch between the two modes. The companion holds static button references that the button
 * presenter writes and the demo path clears.
 */
package com.tordaria.zabava.ui.tvcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

class TvPlayerActivity : BaseActivity(), ChannelSelectorFragment.SelectChannelListener {
  companion object {
    /**
     * Set by the button presenter whenever the matching action is bound; cleared when a demo
     * takes the player's place.
     */
    var epgButton: View? = null
    var chanButton: View? = null
    /**
     * Set on back press; nothing in this class resets it.
     */
    var preventUpdate = false

    /**
     * These extra keys must match the ones read by startPlayback and channelArg.
     */
    fun createIntent(channel: Channel, context: Context, position: Int, isDemo: Boolean): Intent {
      val intent = Intent(context, TvPlayerActivity::class.java)
      intent.putExtra("ARG_CHANNEL", channel)
      intent.putExtra("POSITION_ARG", position)
      intent.putExtra("ARG_IS_DEMO", isDemo)
      return intent
    }

    /**
     * No demo extra is put here, so startPlayback treats this intent as the regular player. The
     * EPG extras are not read in this class.
     */
    fun createIntent(epg: Epg,
                     channel: Channel,
                     context: Context,
                     position: Int,
                     epgFromHistory: Boolean): Intent {
      val intent = Intent(context, TvPlayerActivity::class.java)
      intent.putExtra("ARG_EPG", epg)
      intent.putExtra("ARG_CHANNEL", channel)
      intent.putExtra("POSITION_ARG", position)
      intent.putExtra("EPG_FROM_HISTORY", epgFromHistory)
      return intent
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.playback_activity)
    // After recreation the fragment manager restores the fragments itself, so starting again would
    // add duplicates.
    if (savedInstanceState == null) {
      startPlayback()
    }
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // Replaces the stored intent so startPlayback and channelArg read the new extras.
    setIntent(intent)
    startPlayback()
  }

  fun startPlayback() {
    val isDemo = intent.getBooleanExtra("ARG_IS_DEMO", false)
    if (isDemo) {
      showDemoChannel(channelArg.id)
    } else {
      showChannel(channelArg)
    }
  }

  fun showDemoChannel(channelId: Int) {
    // The demo takes the regular player's place: its keys, channel and EPG buttons go with it.
    supportFragmentManager.fragments.filter { it is TvChannelFragment || it is TvSurfaceFragment }.forEach {
      supportFragmentManager.beginTransaction().remove(it).commit()
    }
    // runOnCommit defers unregisterKeyListener until the removal has been committed.
    supportFragmentManager.fragments.filterIsInstance<TvChannelDemoFragment>().forEach {
      supportFragmentManager.beginTransaction().remove(it).runOnCommit { unregisterKeyListener(it) }.commit()
    }
    chanButton = null
    epgButton = null
    with(supportFragmentManager.beginTransaction()) {
      add(R.id.playback_fragment, TvChannelDemoFragment.newInstance(channelId), null)
    }.commit()
  }

  fun showChannel(channel: Channel) {
    // The regular player takes the place of a channel demo.
    supportFragmentManager.fragments.filterIsInstance<TvChannelDemoFragment>().forEach {
      supportFragmentManager.beginTransaction().remove(it).runOnCommit { unregisterKeyListener(it) }.commit()
    }
    // The surface fragment is added only once and is found by its tag.
    if (supportFragmentManager.findFragmentByTag(TvSurfaceFragment.getTag())
        == null) {
      with(supportFragmentManager.beginTransaction()) {
        add(R.id.playback_fragment, TvSurfaceFragment(), TvSurfaceFragment.getTag())
      }.commit()
    }

    val tvPlayerFragment = supportFragmentManager.findFragmentByTag(
        "TvPlayerFragment") as? TvChannelFragment

    // An existing channel fragment is reused and just switches channel, so a second one is never
    // added.
    if (tvPlayerFragment == null) {

      with(supportFragmentManager.beginTransaction()) {
        add(R.id.playback_fragment, TvChannelFragment.newInstance(channel), "TvPlayerFragment")
      }.commit()
    } else {
      tvPlayerFragment.onChannelSelected(channel)
    }
  }

  override fun onChannelSelected(channel: Channel) = showChannel(channel)

  override fun onBlockedChannelSelected(channel: Channel) = showDemoChannel(channel.id)

  /**
   * The cast throws if the extra is missing or is not a Channel.
   */
  val channelArg: Channel get() = intent.getSerializableExtra(
      "ARG_CHANNEL") as Channel

  override fun onBackPressed() {
    preventUpdate = true
    super.onBackPressed()
  }

  /**
   * False for demo intents and true otherwise, including the EPG intent, which carries no demo
   * extra.
   */
  override val shouldNotifyVisibleBehindCanceled
    get() = !intent.getBooleanExtra("ARG_IS_DEMO", false)
}
