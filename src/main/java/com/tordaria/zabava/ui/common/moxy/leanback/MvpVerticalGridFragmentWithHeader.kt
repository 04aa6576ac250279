/*
 * Adapts VerticalGridFragmentWithHeader to Moxy by driving a private MvpDelegateManager from the
 * fragment lifecycle and storing StateSaver fields and delegate state in one Bundle. Because the
 * manager is private, only these callbacks reach it. In onDestroyView the delegate detaches first,
 * then the superclass runs, then releaseGridResources.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.VerticalGridFragmentWithHeader
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager

/**
 * [MvpDelegateManager] based [VerticalGridFragmentWithHeader] to enable Moxy [MvpDelegate] operate
 */
abstract class MvpVerticalGridFragmentWithHeader : VerticalGridFragmentWithHeader() {
    private val delegateManager: MvpDelegateManager<MvpVerticalGridFragmentWithHeader>
            = MvpDelegateManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        delegateManager.getDelegate().onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)

        delegateManager.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        delegateManager.onStart()
    }

    override fun onStop() {
        delegateManager.onStop()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        delegateManager.onResume()
    }

    override fun onDestroyView() {
        delegateManager.onDestroyView()
        super.onDestroyView()
        releaseGridResources()
    }

    /**
     * The manager checks the activity and removal state to decide whether the delegate is
     * destroyed, and it does so before super.onDestroy.
     */
    override fun onDestroy() {
        delegateManager.onDestroy()
        super.onDestroy()
    }
}
