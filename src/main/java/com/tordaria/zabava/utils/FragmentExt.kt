package com.tordaria.zabava.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.splash.SplashActivity

/** The Dagger component of the activity that hosts this fragment. */
fun Fragment.getActivityComponent(): ActivityComponent =
    when (val activity = requireActivity()) {
        is SplashActivity -> activity.getActivityComponent()
        else -> (activity as BaseActivity).getActivityComponent()
    }

fun GuidedStepSupportFragment.notifyActionChangedById(id: Long) {
    notifyActionChanged(findActionPositionById(id))
}

/** Sets the fragment's arguments to the given pairs and returns the fragment. */
fun <T : Fragment> T.withArgs(vararg args: Pair<String, Any?>): T =
    apply { arguments = bundleOf(*args) }

/** Inflates the layout into the fragment's root view group, adds it there and returns it. */
fun Fragment.inflateAndAddView(@LayoutRes id: Int): View {
    val parent = requireView() as ViewGroup
    val inflated = LayoutInflater.from(activity).inflate(id, parent, false)
    parent.addView(inflated)
    return inflated
}

/**
 * Adds the guided step over the content, unless a fragment of the same class is already there
 * (a second press on the same action opens nothing new).
 */
fun FragmentManager.addFragmentIfNotExists(fragment: GuidedStepSupportFragment) {
    if (fragments.none { it.javaClass == fragment.javaClass }) {
        GuidedStepSupportFragment.add(this, fragment, android.R.id.content)
    }
}
