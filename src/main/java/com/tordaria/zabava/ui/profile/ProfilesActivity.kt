/*
 * Hosts the profile screens in one container: a fresh start adds the profile list as the first
 * back-stack entry, and a back press first goes to the shown fragment, which may consume it before
 * the stack is popped.
 */
package com.tordaria.zabava.ui.profile

import android.os.Bundle
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.profile.view.EditProfileFragment
import com.tordaria.zabava.ui.profile.view.ProfilesListFragment
import ru.devcm.livetv.R

class ProfilesActivity : BaseActivity() {
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.guided_step_container)
        // When the fragment reports that it handled the press, nothing is popped and focus stays
        // where it is.
        if (fragment is BackButtonPressedListener && fragment.handleBackPressed()) {
            return
        }
        super.onBackPressed()
        (supportFragmentManager.findFragmentById(R.id.guided_step_container) as? EditProfileFragment)?.view?.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profiles_activity)
        // Skipped on recreation, because the fragment manager restores its fragments itself;
        // adding again would stack a second list.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.guided_step_container, ProfilesListFragment(), null)
            transaction.addToBackStack(ProfilesListFragment::class.toString())
            transaction.commit()
        }
        lifecycle.addObserver(BackStackListenerObserver(this))
    }
}
