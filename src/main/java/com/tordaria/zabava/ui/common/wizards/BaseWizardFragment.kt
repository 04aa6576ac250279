package com.tordaria.zabava.ui.common.wizards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.app.GuidedStepSupportFragment

import io.reactivex.disposables.CompositeDisposable

import ru.devcm.livetv.R

/**
 * Base class for guided step fragments.
 */
open class BaseWizardFragment : GuidedStepSupportFragment() {

    /**
     * Subclasses can override this style for a different wizard theme.
     */
    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_LeanbackWizard
    }

    val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(layoutInflater, viewGroup, savedInstanceState)

        // Only the left padding of the actions root is zeroed; the top, right and bottom padding are kept.
        view?.findViewById<View>(R.id.action_fragment_root)?.apply {
            setPadding(0, paddingTop, paddingRight, paddingBottom)
        }

        return view
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
        onWizardDestroyed()
    }

    /**
     * The base version throws, so every subclass must override this or tearing down the view
     * throws.
     */
    open fun onWizardDestroyed() {
        throw NullPointerException()
    }

}
