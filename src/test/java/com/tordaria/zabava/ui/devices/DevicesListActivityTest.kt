/*
 * Starts the real app, opens the devices list screen and waits until cards for both of the
 * account's devices appear. It checks that the screen title sits inside the list fragment's view.
 * Then it clicks the phone's card and waits for the deletion guided step to appear in its
 * container. Cards are found by a depth-first walk of the view tree.
 */
package com.tordaria.zabava.ui.devices

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.RealAppTestKit
import com.tordaria.zabava.ui.devices.view.DeleteDeviceGuidedStepFragment
import com.tordaria.zabava.ui.devices.view.DevicesListFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.devcm.livetv.R

class DevicesListActivityTest : RealAppTestKit() {

    @Test
    fun theAccountsDevicesAreListedAndAPhoneOpensItsDeletionStep() {
        val devices = open(DevicesListActivity.createIntent(startApp())) as FragmentActivity
        val phone = waitFor("the phone's card", devices) { cardWithText(devices.window.decorView, "Телефон") }
        waitFor("the set-top box's card", devices) { cardWithText(devices.window.decorView, "Приставка в гостиной") }
        // The list's title is its own.
        val title = views(devices.window.decorView).single { (it as? TextView)?.text == "Мои устройства" }
        val list = devices.supportFragmentManager.fragments.filterIsInstance<DevicesListFragment>().single().requireView()
        // Walks up from the title through its parents. The list fragment's root view must be among
        // those ancestors.
        assertTrue(generateSequence(title) { it.parent as? View }.any { it === list })

        phone.performClick()
        waitFor("the deletion step", devices) {
            devices.supportFragmentManager.findFragmentById(R.id.guided_step_container) as? DeleteDeviceGuidedStepFragment
        }
    }

    /**
     * Returns the first leanback card, in depth-first order, whose texts include the given text,
     * or null when no card matches.
     */
    private fun cardWithText(view: View, text: String): View? =
        if (view is androidx.leanback.widget.BaseCardView && text in texts(view)) view
        else (view as? android.view.ViewGroup)?.let { group ->
            (0 until group.childCount).asSequence().mapNotNull { cardWithText(group.getChildAt(it), text) }.firstOrNull()
        }
}
