/*
 * Gives code outside this package access to parts of the details fragment: title visibility, the
 * video fragment, the external item-selection listener and the background view. It also makes
 * subclasses react each time the fragment's view is destroyed.
 */
package androidx.leanback.app

import android.view.View
import androidx.fragment.app.Fragment
import androidx.leanback.widget.BaseOnItemViewSelectedListener

abstract class ExposedDetailsFragment : DetailsSupportFragment() {

    abstract fun onViewDestroyed()

    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }

    fun isTitleVisible(): Boolean {
        return isShowingTitle
    }

    fun findOrCreateVideoFragment(): Fragment {
        return findOrCreateVideoSupportFragment()
    }

    /**
     * The listener given through setOnItemViewSelectedListener.
     */
    var onItemViewSelectedListener: BaseOnItemViewSelectedListener<*>?
        get() = mExternalOnItemViewSelectedListener
        /**
         * Renamed on the JVM because the default setter name would clash with the base class's
         * setOnItemViewSelectedListener method of the same signature.
         */
        @JvmName("setOnItemViewSelectedListenerValue")
        set(value) = setOnItemViewSelectedListener(value)

    val backgroundView: View
        get() = this.mBackgroundView
}
