/*
 * Adapts ExposedDetailsFragment to Moxy. StateSaver fields and the MvpDelegate are restored in
 * onCreate and saved in onSaveInstanceState, and each other lifecycle callback reaches the
 * MvpDelegateManager after the superclass runs. The manager is created on first access, at the
 * latest in onCreate. After the view is destroyed, onViewDestroyed clears the view cache.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import androidx.leanback.app.ExposedDetailsFragment
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager

/**
 * [MvpDelegateManager] based [ExposedDetailsFragment] to enable Moxy [MvpDelegate] operate
 */
abstract class MvpDetailsFragment : ExposedDetailsFragment(){
    val delegateManager by lazy { MvpDelegateManager(this) }//инициализируется при первом обращении
    private var viewCache: HashMap<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        delegateManager.getDelegate().onCreate(savedInstanceState)
    }

    override fun onViewDestroyed() {
        viewCache?.clear()

    }

    /**
     * The manager calls requireActivity() here, which works because the fragment detaches only
     * after onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        delegateManager.onDestroy()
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
        super.onStop()
        delegateManager.onStop()
    }

    override fun onResume() {
        super.onResume()
        delegateManager.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegateManager.onDestroyView()
        onViewDestroyed()
    }
}
