/*
 * Shows the app's main menu as leanback header rows, and MenuFragmentFactory builds the page for
 * each row. The presenter fills the rows through setMenu and drives navigation through navigate
 * and restartApp. As the headers slide in or out, a TransitionDrawable animates the headers
 * background. Its end state is saved in the Bundle and reapplied on resume. Back presses use the
 * same transition flags: with headers showing, back opens an exit confirmation, delayed until a
 * running transition stops; otherwise back is passed to the content fragment.
 */
package com.tordaria.zabava.ui.menu.view

import com.tordaria.zabava.utils.getActivityComponent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.HeadersSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.SearchOrbView
import ru.rt.video.app.utils.getColorCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.menu.MenuModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.HeaderItemWithIconPresenter
import com.tordaria.zabava.ui.common.moxy.leanback.MvpBrowseFragment
import com.tordaria.zabava.ui.menu.presenter.MenuPresenter
import com.tordaria.zabava.utils.Router
import java.io.Serializable
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.MenuItem
import ru.rt.video.app.networkdata.data.mediaview.Target

class MenuFragment : MvpBrowseFragment(), IMenuView, BackButtonPressedListener {

    /**
     * Set true when a headers transition starts, and false when it stops or the fragment resumes;
     * handleBackPressed reads it to delay the exit confirmation.
     */
    private var isTransitioning = false
    /**
     * Set by a back press during a transition; onHeadersTransitionStop clears it and then shows
     * the confirmation.
     */
    private var exitPending = false
    // True while the headers are enabled or hidden, false when they are disabled
    private var isHeadersShown = true
    /**
     * START while the headers are shown and END once they are hidden; saved in onSaveInstanceState
     * and restored in onCreate.
     */
    private var transitionState = TransitionState.START

    private var viewCache: HashMap<*,*>? = null

    @Suppress("ProtectedInFinal", "Unused")
    @Inject
    @InjectPresenter
    internal lateinit var presenter: MenuPresenter

    /**
     * Gives back the injected instance instead of building a new one, after setting currentTarget
     * from the activity's "ARG_TARGET_SCREEN" extra; if the extra is missing, currentTarget is
     * null.
     */
    @ProvidePresenter
    fun getPresenter(): MenuPresenter {
        presenter.currentTarget = requireActivity().intent.getSerializableExtra("ARG_TARGET_SCREEN") as Target<*>?
        return presenter
    }

    @Inject
    lateinit var menuIconsCache: MenuIconsCache

    @Inject
    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the lateinit fields, presenter among them, are
        // set before any base-class code can reach getPresenter.
        val activityComponent = getActivityComponent()
        val menuComponent = activityComponent.createMenuComponent(MenuModule())
        menuComponent.inject(this)
        super.onCreate(savedInstanceState)

        // On first creation there is no Bundle, so the state stays START.
        savedInstanceState?.let {
            transitionState = it.getSerializable(KEY_TRANSITION_STATE) as TransitionState
        }
    }

    override fun setupUi() {
        mainFragmentRegistry.registerFragment(
            MenuRow::class.java,
            MenuFragmentFactory(presenter)
        )
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        setHeaderPresenterSelector(object : PresenterSelector() {
            override fun getPresenter(item: Any): Presenter {
                return HeaderItemWithIconPresenter(menuIconsCache)
            }
        })
        setSearchAffordanceColors(SearchOrbView.Colors(requireContext().getColorCompat(R.color.main_blue)))
        // setMenu casts this adapter to ArrayObjectAdapter, so it must stay that type.
        adapter = ArrayObjectAdapter(ListRowPresenter(2, false))
        setOnSearchClickedListener(View.OnClickListener { router.openSearch() })
        val headersFragment = headersSupportFragment
        // The transition listener below casts this background to TransitionDrawable, so the
        // resource must inflate to one.
        headersFragment.view?.run {
            setBackgroundResource(R.drawable.animation_menu_background)
            findViewById<View>(R.id.fade_out_edge)?.setBackgroundResource(android.R.color.transparent)
        }

        // A transparent grid lets the animated background show through.
        headersSupportFragment.verticalGridView.setBackgroundResource(android.R.color.transparent)

        setBrowseTransitionListener(object : BrowseSupportFragment.BrowseTransitionListener() {

            private val transitionDrawable = headersSupportFragment.view?.background as TransitionDrawable

            // Showing headers runs the drawable back to its first layer in 150 ms (START), and
            // hiding runs it forward (END).
            override fun onHeadersTransitionStart(withHeaders: Boolean) {
                isTransitioning = true
                if (withHeaders) {
                    transitionDrawable.reverseTransition(TRANSITION_DURATION)
                    transitionState = TransitionState.START
                } else {
                    transitionDrawable.startTransition(TRANSITION_DURATION)
                    transitionState = TransitionState.END
                }
            }

            override fun onHeadersTransitionStop(withHeaders: Boolean) {
                isTransitioning = false
                if (exitPending) {
                    exitPending = false
                    showExitConfirmation()
                }
            }
        })
        updateTransitionState()

        // A header click hides the headers and focuses the content only when the headers are
        // enabled or hidden, currently showing, not mid-transition, and the content fragment has a
        // view.
        headersSupportFragment.setOnHeaderClickedListener(HeadersSupportFragment.OnHeaderClickedListener { _, _ ->
            if (isHeadersShown
                && isShowingHeaders
                && !isInHeadersTransition
            ) {
                mainFragment?.view?.let {
                    startHeadersTransition(false)
                    it.requestFocus()
                }
            }
        })
    }

    /**
     * Returns true when the press is consumed. With headers showing, any fragment already in
     * guided_step_container, the confirmation included, makes it return false. Otherwise it delays
     * or shows the confirmation. With headers hidden, the content fragment decides if it
     * implements BackButtonPressedListener, and the result is false if it does not.
     */
    override fun handleBackPressed(): Boolean {
        if (isShowingHeaders) {
            val activity = requireActivity()
            val manager = activity.supportFragmentManager
            val existedFragment = manager.findFragmentById(R.id.guided_step_container)
            when {
                existedFragment is ExitConfirmationFragment ->
                    return false
                existedFragment != null ->
                    return false
                isTransitioning -> {
                    // The confirmation is shown once the headers transition has stopped
                    exitPending = true
                    return true
                }
                else -> {
                    showExitConfirmation()
                    // Clearing the flag keeps a later transition stop from opening a second
                    // confirmation.
                    exitPending = false
                    return true
                }
            }
        } else {
            val f = mainFragment
            (f as? BackButtonPressedListener)?.let {
                return it.handleBackPressed()
            }
            return false
        }
    }

    private fun showExitConfirmation() {
        router.addGuidedFragment(ExitConfirmationFragment(), R.id.guided_step_container)
    }

    override fun restartApp() {
        router.restartAppWithTarget()
    }

    override fun navigate(lambda: Router.() -> Unit) {
        lambda(router)
    }

    fun selectTarget(target: Target<*>): Boolean {
        return presenter.openFragmentByScreenName(target)
    }

    override fun setTitle(title: String) {
        super.setTitle(title)
    }

    override fun releaseFragmentResources() {
        viewCache?.clear()
    }

    override fun showErrorFragment() {
        router.showError()
    }

    /**
     * Replaces every row with one MenuRow per item, in list order; an empty list leaves the menu
     * empty.
     */
    override fun setMenu(menuItems: List<MenuItem>) {
        with(adapter as ArrayObjectAdapter) {
            clear()
            for (item in menuItems) {
                add(MenuRow(item))
            }
        }
    }

    override fun setSelectedPositionForScreen(position: Int) {
        setSelectedPosition(position, true)
    }

    /**
     * Because of this override, every state change, including the one in setupUi, also updates
     * isHeadersShown.
     */
    override fun setHeadersState(headersState: Int) {
        super.setHeadersState(headersState)
        isHeadersShown = headersState == HEADERS_ENABLED || headersState == HEADERS_HIDDEN
    }

    /**
     * Clears a transition flag that may have been left set, and redraws the background for the
     * saved state.
     */
    override fun onResume() {
        super.onResume()
        isTransitioning = false
        updateTransitionState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_TRANSITION_STATE, transitionState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseFragmentResources()
    }

    // Brings the headers background to the saved transition state
    private fun updateTransitionState() {
        (headersSupportFragment.view?.background as? TransitionDrawable)?.apply {
            resetTransition()
            // For END, startTransition(0) jumps straight to the second layer with no animation.
            if (transitionState == TransitionState.END) {
                startTransition(0)
            }
        }
    }

    /**
     * Serializable so that onSaveInstanceState can put it into the Bundle.
     */
    enum class TransitionState : Serializable {
        START,
        END
    }

    companion object {
        /**
         * Milliseconds, passed to TransitionDrawable.
         */
        private const val TRANSITION_DURATION = 150
        private const val KEY_TRANSITION_STATE = "transition_state"
    }
}
