/*
 * Shows a channel-switch overlay on a TV player and turns remote keys into presenter calls:
 * channel up/down keys go to switchChannelAndShowResultView, and digit keys go to
 * setInputChannelNumberAndShowResultView. The presenter answers through the ChannelSwitcherView
 * methods, which fill and toggle the overlay's number, name, EPG and not-found views. The fragment
 * listens for keys only between onResume and onPause, by registering with the hosting activity
 * when it is a DpadKeyEventProvider. The host activity supplies the starting channel through
 * setCurrentChannelIndex and the selection callback through setChannelSelectedByNumberListener,
 * both stored on the presenter.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.channelswitcher.ChannelSwitcherModule
import com.tordaria.zabava.ui.common.DpadKeyEventProvider
import com.tordaria.zabava.ui.common.DpadKeyListener
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.ui.tvcard.presenter.ChannelSwitcherPresenter
import com.tordaria.zabava.utils.RemoteControls

import javax.inject.Inject

import kotlinx.android.synthetic.main.channel_switcher_fragment.*

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel

/**
 * Single responsibility:
 *  Channel switching both by numbers and by Dpad pressing
 * */

class ChannelSwitcherFragment : MvpAppCompatFragment(), ChannelSwitcherView, DpadKeyListener {

    /**
     * Dagger fills this field in onCreate, and the binder in
     * ChannelSwitcherFragment$$PresentersBinder hands this same instance to Moxy.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: ChannelSwitcherPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate, because Moxy's delegate there asks
        // providePresenter for delegated.presenter, which would otherwise still be uninitialised.
        val activityComponent: ActivityComponent = getActivityComponent()
        activityComponent
                .createChannelSwitcherComponent(ChannelSwitcherModule())
                .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.channel_switcher_fragment, container, false)

    override fun onDestroyView() = super.onDestroyView()

    override fun onPause() {
        // Unregistering on pause stops a hidden or backgrounded fragment from taking key events.
        super.onPause()
        (activity as? DpadKeyEventProvider)?.unregisterKeyListener(this)
    }

    override fun onResume() {
        super.onResume()
        (activity as? DpadKeyEventProvider)?.registerKeyListener(this)
    }

    fun setCurrentChannelIndex(index: Int) {
        presenter.currentChannelNumber = index
    }

    /**
     * Handles the channel up/down keys and the numeric keys.
     * */

    override fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The when below compares keyCode against these configurable codes rather than fixed
        // KeyEvent constants.
        val keyChanUp = RemoteControls.channelUpKeyCode
        // DPAD right/left click the player's channel and EPG buttons.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // These clicks do not return, so a DPAD left or right key still goes through the
            // checks below; with default codes it reaches the digit range test and returns false.
            TvPlayerActivity.chanButton?.performClick()
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            TvPlayerActivity.epgButton?.performClick()
        }

        // The value -1 marks a key that is neither channel up nor channel down; 0 (up) and 1
        // (down) are passed on to the presenter unchanged.
        val channelIndexModifier: Int

        when (keyCode) {
            keyChanUp -> channelIndexModifier = 0
            RemoteControls.channelDownKeyCode -> channelIndexModifier = 1
            else -> channelIndexModifier = -1 // not a channel up/down key
        }

        if (channelIndexModifier != -1) {
            presenter.switchChannelAndShowResultView(channelIndexModifier)
            return true
        }

        // Only the KEYCODE_0 to KEYCODE_9 range gets past this check, so every other key is left
        // unhandled.
        if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
            return false
        }

        // The digit comes from the key's display label, so KEYCODE_7 gives "7" and the presenter
        // receives 7.
        val incomingString: String = event?.displayLabel.toString()
        presenter.setInputChannelNumberAndShowResultView(incomingString.toInt())
        return true
    }

    /**
     * The up event is consumed for exactly the keys that the down handling reacts to.
     */
    override fun handleKeyUp(keyCode: Int, event: KeyEvent?) = RemoteControls.isNumberOrChannelKey(keyCode)

    override fun showSwitcherView(channel: Channel) {
        val channelNumber = channel.number.toString()
        // The channel number is parsed again as an Int so that it can fill the numeric format
        // pattern.
        val formattedNumber = String.format(Channel.CHANNEL_NUMBER_FORMAT, channelNumber.toInt())
        // The span covers as many trailing characters as the number has digits: a formatted string
        // of length 5 and the number 42 give the range 3 to 5.
        val coloredNumber = SpannableString(formattedNumber)
        // Highlight the digits of the channel number itself
        coloredNumber.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.main_orange)),
                formattedNumber.length - channelNumber.length,
                formattedNumber.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        channel_number.text = coloredNumber
        channel_name.text = channel.name
        channel_name.visibility = View.VISIBLE
        channel_not_found.visibility = View.GONE
        // The EPG line and playing indicator stay hidden until showEpgNameOnSwitcherView runs for
        // this channel.
        current_epg_name.visibility = View.GONE
        playing_indicator.visibility = View.GONE
        view?.visibility = View.VISIBLE
    }

    fun setChannelSelectedByNumberListener(listener: ChannelSelectedByNumberListener) {
        presenter.selectedListener = listener
    }

    override fun showEpgNameOnSwitcherView(currentEpgName: String) {
        current_epg_name.text = currentEpgName
        current_epg_name.visibility = View.VISIBLE
        playing_indicator.visibility = View.VISIBLE
    }

    override fun hideSwitcherView() {
        view?.visibility = View.GONE
    }

    /**
     * channelNumber must parse as an integer, because it goes through toInt before formatting.
     */
    override fun channelNotFound(channelNumber: String) {
        channel_number.text = String.format(Channel.CHANNEL_NUMBER_FORMAT, channelNumber.toInt())
        channel_not_found.visibility = View.VISIBLE
        channel_name.visibility = View.GONE
        current_epg_name.visibility = View.GONE
        playing_indicator.visibility = View.GONE
        view?.visibility = View.VISIBLE
    }

    /**
     * The host implements this to react when the presenter resolves a typed number to a channel.
     */
    interface ChannelSelectedByNumberListener {
        fun onChannelSelectedByNumber(channel: Channel)
    }
}
