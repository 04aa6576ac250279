/*
 * Offers one inject overload per fragment type, and Kotlin picks the overload from the argument's
 * static type, so a call with a fragment typed only as a base class matches none of them and will
 * not compile.
 */
package com.tordaria.zabava.dagger.profile

import com.tordaria.zabava.ui.profile.view.DeleteProfileFragment
import com.tordaria.zabava.ui.profile.view.EditProfileFragment
import com.tordaria.zabava.ui.profile.view.NewProfileFragment
import com.tordaria.zabava.ui.profile.view.ProfileActionsStepFragment
import com.tordaria.zabava.ui.profile.view.ProfilesListFragment

/**
 * Injects the profiles list and the profile action, edit, new and delete steps.
 */
interface ProfileComponent {
    fun inject(fragment: ProfilesListFragment)
    fun inject(fragment: ProfileActionsStepFragment)
    fun inject(fragment: EditProfileFragment)
    fun inject(fragment: NewProfileFragment)
    fun inject(fragment: DeleteProfileFragment)
}
