package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import androidx.leanback.app.CustomBrowseSupportFragment
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager

/**
 * [MvpDelegateManager] based [CustomBrowseSupportFragment] to enable Moxy [MvpDelegate] operate
 */
/**MvpBrowseFragment является “наблюдателем” за состоянием фрагмента. Он лишь передает состояние
 * ипринимает решение о том, что делать со своими данными (уничтожить / оставить).**/
open class MvpBrowseFragment : CustomBrowseSupportFragment() {
    /**
     * Built during field initialisation with this fragment; the property is a var, so it can be
     * replaced before onCreate.
     */
    var delegateManager : MvpDelegateManager<out MvpBrowseFragment> = MvpDelegateManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation; StateSaver fields are restored before the
        // delegate receives the same Bundle.
        StateSaver.restoreInstanceState(this,savedInstanceState)
        /**передаём сохранённое состояние делегату*/
        delegateManager.getDelegate().onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The superclass and StateSaver write the Bundle first; the manager is called last and
        // marks the state as saved for a following onDestroy.
        super.onSaveInstanceState(outState)
        /**сохраняем состояние полей фрагмента в Bundle**/
        StateSaver.saveInstanceState(this, outState)
        /**передаём сохранённый Bundle делегату**/
        delegateManager.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        delegateManager.onStart()
    }

    override fun onStop() {
        // The manager is called before the superclass here, and also in onDestroyView and
        // onDestroy.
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
        // releaseFragmentResources runs last, after the manager and the superclass have handled the view.
        releaseFragmentResources()
    }

    override fun onDestroy() {
        delegateManager.onDestroy()
        super.onDestroy()

    }

    override fun releaseFragmentResources() {
        //это заглушка для фрагментов,
        // в которых требуется освободить ресурсы.
        //Её следует переопределить у наследников
    }
}
