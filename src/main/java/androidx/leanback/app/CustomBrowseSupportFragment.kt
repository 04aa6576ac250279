/*
 * Extends the leanback browse fragment with extra teardown and view-creation handling. On destroy
 * it detaches the browse frame's focus listeners before the base cleanup runs. After the view is
 * torn down it calls releaseFragmentResources. If base view creation throws ClassCastException, it
 * logs details of the main fragment and tries once more.
 */
package androidx.leanback.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.devcm.livetv.R
import timber.log.Timber

open class CustomBrowseSupportFragment : BrowseSupportFragment() {
    override fun onDestroy() {
        // Cleared first, so the frame holds no callbacks into this fragment while the base
        // teardown runs.
        mBrowseFrame.setOnChildFocusListener(null)
        mBrowseFrame.onFocusSearchListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called on every view teardown, so subclasses must override releaseFragmentResources.
        releaseFragmentResources()
    }

    // The base implementation always throws.
    open fun releaseFragmentResources() {
        throw NullPointerException()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = null
        try {
            view = super.onCreateView(inflater, container, savedInstanceState)
        } catch (e: ClassCastException) {
            Timber.d("Main Fragment ${mMainFragment.javaClass}")
            Timber.d("Main Fragment does not implement MainFragmentAdapterProvider ${mMainFragment}")
            Timber.d("Main Fragment interfaces:\n")
            mMainFragment::class.java.interfaces.forEach { Timber.d(it.name) }
            val frag = childFragmentManager.findFragmentById(R.id.scale_frame)
            Timber.d("Scale Frame Layout Fragment ${frag}")
            // Second attempt; if this one throws too, the exception goes to the caller.
            view = super.onCreateView(inflater, container, savedInstanceState)
        }
        return view
    }
}
