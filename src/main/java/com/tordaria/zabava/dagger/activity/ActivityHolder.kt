/*
 * Holds a reassignable activity reference that other objects read through the holder.
 */
package com.tordaria.zabava.dagger.activity

import androidx.fragment.app.FragmentActivity

class ActivityHolder(
    var activity: FragmentActivity
)
