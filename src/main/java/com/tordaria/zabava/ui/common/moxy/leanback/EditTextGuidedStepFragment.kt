/*
 * Guided step screen with a text field, where D-pad left moves focus to the EditTextWithProgress
 * field and D-pad right moves it to the guided actions list. Keys arrive through
 * DpadKeyEventProvider: the fragment registers as a listener on resume and unregisters on pause,
 * so it handles keys only while resumed. When the view is created, the field takes focus and shows
 * the keyboard. Releasing Enter in the field hides the keyboard and moves focus to the actions
 * list.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import ru.rt.video.app.ext.view.hideKeyboard
import ru.rt.video.app.ext.view.requestFocusAndShowKeyboard
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.VerticalGridView
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.DpadKeyEventProvider
import com.tordaria.zabava.ui.common.DpadKeyListener
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.guided.MultiLineTitleGuidedActionsStylist

/**
 * Edit Text Guided Step Fragment to use Leanback Edit Text in Guided Step.
 * Should override [findViewById] for [R.id.edit_text_with_progress] and [R.id.guidedactions_list]
 */
abstract class EditTextGuidedStepFragment : MvpGuidedStepFragment(), DpadKeyListener {

    /**
     * Must return the views for R.id.edit_text_with_progress and R.id.guidedactions_list, because
     * every key and focus handler here looks them up through this method and casts the result.
     */
    abstract fun findViewById(id: Int): View?

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return MultiLineTitleGuidedActionsStylist()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedInputGuidanceStylist()
    }

    override fun onProvideTheme(): Int {
        return ru.devcm.livetv.R.style.Theme_Tv_DefaultGuided
    }

    /**
     * Consumes only left and right by returning true, and leaves every other key to other
     * listeners. The focus change happens on key down.
     */
    override fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                (findViewById(R.id.edit_text_with_progress) as EditTextWithProgress).editText.requestFocus()
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                (findViewById(R.id.guidedactions_list) as VerticalGridView).requestFocus()
            }
            else -> return false
        }
        return true
    }

    override fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        (activity as? DpadKeyEventProvider)?.unregisterKeyListener(this)
    }

    override fun onResume() {
        super.onResume()
        (activity as? DpadKeyEventProvider)?.registerKeyListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // focus the input and show the keyboard
        (findViewById(R.id.edit_text_with_progress) as EditTextWithProgress).editText.requestFocusAndShowKeyboard()

        (findViewById(R.id.edit_text_with_progress) as EditTextWithProgress).editText.setOnKeyListener { _, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_ENTER) {
                // Only the release of Enter acts. The press itself returns false and is left to
                // the default handling.
                if(keyEvent.action == KeyEvent.ACTION_UP) {
                    // hide the keyboard
                    (findViewById(R.id.edit_text_with_progress) as EditTextWithProgress).editText.hideKeyboard()
                    (findViewById(R.id.guidedactions_list) as VerticalGridView).requestFocus()
                    true
                }
                else {
                    false
                }
            }
            else{
                false
            }


        }
    }

    /**
     * super.onDestroyView also calls clearGuidedStepViews, so overrides of that hook run twice per
     * view teardown and must tolerate a repeated call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearGuidedStepViews()
    }

}
