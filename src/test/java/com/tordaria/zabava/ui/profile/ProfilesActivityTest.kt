/*
 * Drives the real profiles activity: it opens the add-profile step, submits it with no name typed,
 * and checks that the empty-name error shows while the name step stays on screen.
 */
package com.tordaria.zabava.ui.profile

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.RealAppTestKit
import com.tordaria.zabava.ui.profile.presenter.ProfilesListPresenter
import com.tordaria.zabava.ui.profile.view.NewProfileFragment
import com.tordaria.zabava.ui.profile.view.ProfilesListFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.devcm.livetv.R

class ProfilesActivityTest : RealAppTestKit() {

    @Test
    fun anEmptyNameIsRefusedAndNoProfileIsMade() {
        val profiles = open(Intent(startApp(), ProfilesActivity::class.java)) as FragmentActivity
        // The list counts as ready only once the master profile's name is rendered, not merely
        // when the fragment exists.
        val list = waitFor("the profiles", profiles) {
            profiles.supportFragmentManager.fragments.filterIsInstance<ProfilesListFragment>().firstOrNull()
                ?.takeIf { "Основной" in texts(profiles.window.decorView) }
        }
        list.handleItemClick(ProfilesListPresenter.getAddProfile())
        val newProfile = waitFor("the name step", profiles) {
            profiles.supportFragmentManager.findFragmentById(R.id.guided_step_container) as? NewProfileFragment
        }

        // The first guided action is clicked without any name having been entered.
        newProfile.onGuidedActionClicked(newProfile.actions[0])
        waitFor("the empty name's error", profiles) {
            texts(profiles.window.decorView).firstOrNull { it == "Имя профиля не может быть пустым" }
        }
        // Staying on the name step means the empty name was refused before any profile was made.
        assertTrue(profiles.supportFragmentManager.findFragmentById(R.id.guided_step_container) is NewProfileFragment)
    }
}
