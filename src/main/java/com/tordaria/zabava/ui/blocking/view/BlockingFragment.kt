/*
 * Acts as the view for BlockingPresenter. The presenter is taken from the application component in
 * onCreate, before super.onCreate. Inside that call, providePresenter hands it the BlockScreen
 * from the activity intent. The presenter then calls back into this view to set the image, title
 * and subtitle and to add buttons to blockingButtonsContainer. Target buttons are appended in list
 * order, and a logout button is inserted at the front. Back closes the screen only when the
 * presenter reports actions. Otherwise the press is swallowed and the screen stays.
 */
package com.tordaria.zabava.ui.blocking.view

import ru.rt.video.app.ext.view.makeGone
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.loadImage
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.utils.Router
import kotlinx.android.synthetic.main.blocking_fragment.*
import ru.devcm.livetv.R
import ru.rt.video.app.blocking.presenter.BlockingPresenter
import ru.rt.video.app.blocking.presenter.BlockingScreenCloseDispatcher
import ru.rt.video.app.blocking.view.BlockingView
import ru.rt.video.app.networkdata.data.BlockScreen
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName

class BlockingFragment : MvpAppCompatFragment(), BlockingView, BackButtonPressedListener {

    /**
     * These are assigned by hand in onCreate from the activity component rather than injected.
     */
    lateinit var itemViewClickedListener: ItemViewClickedListener
    lateinit var router: Router
    lateinit var smartLockManager: SmartLockManager

    @InjectPresenter
    lateinit var presenter: BlockingPresenter

    /**
     * The presenter field must already be set when this runs, which is why onCreate assigns it
     * before super.onCreate. A missing extra makes the cast throw.
     */
    @ProvidePresenter
    fun providePresenter(): BlockingPresenter {
        presenter.blockScreen =
            requireActivity().intent.getSerializableExtra("EXTRA_BLOCK_SCREEN") as BlockScreen
        return presenter
    }

    /**
     * Finishes the host activity, which closes the blocking screen along with it.
     */
    override fun closeBlockingFragment() {
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val activityComponent = getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl
        itemViewClickedListener = activityComponent.createItemViewClickedListener()
        router = activityComponent.`provideRouter$tv_userReleaseProvider`.get()
        smartLockManager = activityComponent.`provideSmartLockManager$tv_userReleaseProvider`.get()

        presenter = ((requireActivity().application as TvApplication).tvAppComponent as DaggerTvAppComponent)
            .iBlockingProvider.getBlockingPresenter()

        // Called last, so the listener, router, smartLockManager and presenter are all set before
        // the presenter is provided.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.blocking_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Focuses the first button present at resume time, which is the logout button when it was
        // already inserted at index 0. The safe call skips an empty container.
        blockingButtonsContainer.getChildAt(0)?.requestFocus()
    }

    override fun showProgress() {
    }

    override fun showError(error: String) {
        // A null message is shown as an empty toast.
        Toasty.error(requireActivity(), error).show()
    }

    override fun showSuccess(message: String?) {
        Toasty.success(requireActivity(), message.orEmpty()).show()
    }

    override fun onLogoutSuccessful() {
        // Auto sign-in is turned off before restarting, so the logged-out account is not signed in
        // again automatically.
        smartLockManager.disableAutoSignIn()

        router.restartAppWithTarget(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
    }


    override fun showBaseInfo(title: String?, subTitle: String?, imageUrl: String?) {
        // Loads the image with the error icon as fallback
        blockingImage.loadImage(imageUrl, placeHolder = ContextCompat.getDrawable(requireContext(), R.drawable.icon_error))
        // Only null skips setting the text and hides the view. An empty
        // string is still set as text.
        if (title != null) {
            blockingTitle.text = title
        } else {
            blockingTitle.makeGone()
        }
        if (subTitle != null) {
            blockingSubTitle.text = subTitle
        } else {
            blockingSubTitle.makeGone()
        }
    }

    override fun hideProgress() {
    }

    override fun showLogoutButton(title: String?) {
        val button = createButton()
        // Null or "" both fall back to the default label. For example, "" shows the default text,
        // unlike showBaseInfo, where "" is set as-is.
        button.text =
            if (title.isNullOrEmpty()) getString(R.string.blocking_screen_logout_button) else title
        button.setOnClickListener {
            // The logout request is kept in the presenter's disposables, not in the fragment.
            presenter.onLogoutClicked()
        }
        // Index 0 places logout before any target buttons already added.
        blockingButtonsContainer.addView(button, 0)
    }

    override fun showButtons(targets: List<Target<*>>) {
        for (target in targets) {
            val button = createButton()
            button.text = target.title
            button.setOnClickListener {
                // Each button captures its own target, so a click processes the matching target.
                itemViewClickedListener.processTarget(target)
            }
            blockingButtonsContainer.addView(button)
        }
    }

    fun createButton(): Button {
        // Applied to both sides, so two neighbouring buttons end up two margins apart.
        val buttonMargin = resources.getDimensionPixelOffset(R.dimen.blocking_button_margin)
        val layoutInflater = LayoutInflater.from(requireContext())
        // Inflating with a null root drops the layout's own layout params, so they are rebuilt
        // here.
        val button = layoutInflater.inflate(R.layout.blocking_fragment_button, null, false) as Button
        button.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The cast holds because LinearLayout.LayoutParams extends MarginLayoutParams.
        val params = button.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(buttonMargin, 0, buttonMargin, 0)
        button.layoutParams = params
        return button
    }

    override fun handleBackPressed(): Boolean {
        // Closing goes through the presenter's viewState and then notifies
        // BlockingScreenCloseDispatcher. Without actions, nothing is closed.
        if (presenter.hasActions) {
            presenter.viewState.closeBlockingFragment()
            BlockingScreenCloseDispatcher.dispatchScreenClosed()
        }
        // Always consumed, so the activity never falls back to default back handling.
        return true
    }
}
