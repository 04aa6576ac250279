/*
 * Declares member-injection entry points for the authorization activity and its three step
 * fragments. Each inject call fills that object's injected members, so it must run before those
 * members are read.
 */
package com.tordaria.zabava.dagger.authorization

import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepOneFragment
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepTwoFragment
import com.tordaria.zabava.ui.authorization.view.AuthorizationSuccessFragment

interface AuthorizationComponent {
    fun inject(activity: AuthorizationActivity)
    fun inject(fragment: AuthorizationStepOneFragment)
    fun inject(fragment: AuthorizationStepTwoFragment)
    fun inject(fragment: AuthorizationSuccessFragment)
}
