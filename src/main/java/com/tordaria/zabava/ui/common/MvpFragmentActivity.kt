/*
 * Forwards the activity lifecycle to a lazily created MvpDelegate. The delegate attaches on start
 * and on resume. It detaches on stop and right after saving state. Every destroy calls
 * onDestroyView, while the delegate's full onDestroy runs only when the activity is finishing.
 */
package com.tordaria.zabava.ui.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.MvpDelegate

/**
 * Представляет из себя FragmentActivity с добавленной фичей - делегат, управляющий MVP, а
 * именно Presenter'ами и их конфигурацией. Cоздание, смерть и прочие дела.
 */
open class MvpFragmentActivity : FragmentActivity() {
    private var mvpDelegate: MvpDelegate<out FragmentActivity>? = null

    /**
     * The delegate is built on first call, so any lifecycle method or outside caller gets the same
     * instance.
     */
    fun getMvpDelegate(): MvpDelegate<*> {
        if (mvpDelegate == null) {
            mvpDelegate = MvpDelegate(this)
        }
        return mvpDelegate!!
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getMvpDelegate().onCreate(savedInstanceState)
    }

    public override fun onDestroy() {
        super.onDestroy()
        getMvpDelegate().onDestroyView()

        if (isFinishing) {
            // Skipped on recreation such as a configuration change, where isFinishing is false.
            getMvpDelegate().onDestroy()
        }
    }

    public override fun onResume() {
        super.onResume()
        // onAttach runs in both onStart and onResume, so it can be called twice in one foreground
        // cycle.
        getMvpDelegate().onAttach()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getMvpDelegate().onSaveInstanceState(outState)
        // Detaches only after the state has been written to outState.
        getMvpDelegate().onDetach()
    }

    public override fun onStart() {
        super.onStart()
        getMvpDelegate().onAttach()
    }

    public override fun onStop() {
        super.onStop()
        getMvpDelegate().onDetach()
    }
}
