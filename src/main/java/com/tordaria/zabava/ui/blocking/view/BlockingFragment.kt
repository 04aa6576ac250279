package com.tordaria.zabava.ui.blocking.view

import ru.rt.video.app.ext.view.makeGone
import com.tordaria.zabava.utils.getActivityComponent
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import dagger.internal.Preconditions
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.load.Transformation
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.smartlock.`SmartLockManager$disableAutoSignIn$1`
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.utils.Router
import io.reactivex.internal.operators.single.SingleInternalHelper
import kotlinx.android.synthetic.main.blocking_fragment.*
import ru.devcm.livetv.R
import ru.rt.video.app.blocking.di.DaggerBlockingComponent
import ru.rt.video.app.blocking.di.aggregator.DaggerBlockingDependenciesAggregator
import ru.rt.video.app.blocking.presenter.BlockingPresenter
import ru.rt.video.app.blocking.presenter.`BlockingPresenter$onLogoutClicked$1`
import ru.rt.video.app.blocking.presenter.`BlockingPresenter$onLogoutClicked$2`
import ru.rt.video.app.blocking.presenter.`BlockingPresenter$onLogoutClicked$3`
import ru.rt.video.app.blocking.presenter.BlockingScreenCloseDispatcher
import ru.rt.video.app.blocking.view.BlockingView
import ru.rt.video.app.networkdata.data.BlockScreen
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.profile.di.DaggerProfileComponent
import ru.rt.video.app.profile.interactors.auth.LoginInteractor
import ru.rt.video.app.utils.di.DaggerUtilsComponent

/**
 * Blocking screen built from the BlockScreen in the activity intent. It shows an image, title,
 * subtitle, an optional logout button and one button per target.
 */
class BlockingFragment : MvpAppCompatFragment(), BlockingView, BackButtonPressedListener {

    lateinit var itemViewClickedListener: ItemViewClickedListener
    lateinit var router: Router
    lateinit var smartLockManager: SmartLockManager

    @InjectPresenter
    lateinit var presenter: BlockingPresenter

    @ProvidePresenter
    fun providePresenter(): BlockingPresenter {
        // Reuses the presenter built in onCreate and attaches the intent's BlockScreen. A null or
        // non-BlockScreen value under "EXTRA_BLOCK_SCREEN" throws on this cast.
        presenter.blockScreen =
            SingleInternalHelper.a(requireActivity(), "EXTRA_BLOCK_SCREEN") as BlockScreen
        return presenter
    }

    override fun closeBlockingFragment() {
        requireActivity().finish()
    }

    /**
     * presenter is assigned before super.onCreate. Moxy's delegate runs there and calls
     * providePresenter, which reads presenter, so reversing the order hits an uninitialized
     * lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val activityComponent = getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl
        itemViewClickedListener = activityComponent.createItemViewClickedListener()
        router = activityComponent.routerProvider.get()
        smartLockManager = activityComponent.smartLockManagerProvider.get()

        val blockingComponent = activityComponent.`this$0`.blockingComponent as DaggerBlockingComponent
        val blockingModule = blockingComponent.blockingModule
        val dependencies = blockingComponent.blockingDependencies as DaggerBlockingDependenciesAggregator

        val loginInteractor = (dependencies.profileComponent as DaggerProfileComponent).loginInteractor()
        Preconditions.checkNotNull(loginInteractor, "Cannot return null from a non-@Nullable component method")
        Preconditions.checkNotNull(loginInteractor, "Cannot return null from a non-@Nullable component method")
        val rxSchedulersAbs = (dependencies.utilsComponent as DaggerUtilsComponent).rxSchedulers()
        Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method")
        Preconditions.checkNotNull(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method")
        val resourceResolver = (dependencies.utilitiesComponent as DaggerUtilitiesComponent).resourceResolver()
        Preconditions.checkNotNull(resourceResolver, "Cannot return null from a non-@Nullable component method")
        Preconditions.checkNotNull(resourceResolver, "Cannot return null from a non-@Nullable component method")
        val errorMessageResolver = (dependencies.utilitiesComponent as DaggerUtilitiesComponent).errorMessageResolver()
        Preconditions.checkNotNull(errorMessageResolver, "Cannot return null from a non-@Nullable component method")
        Preconditions.checkNotNull(errorMessageResolver, "Cannot return null from a non-@Nullable component method")

        val blockingPresenter = blockingModule.createBlockingPresenter(
            loginInteractor,
            rxSchedulersAbs,
            resourceResolver,
            errorMessageResolver
        )
        Preconditions.checkNotNull(blockingPresenter, "Cannot return null from a non-@Nullable @Provides method")
        Preconditions.checkNotNull(blockingPresenter, "Cannot return null from a non-@Nullable component method")
        presenter = blockingPresenter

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
        // With no buttons getChildAt returns null and nothing gets focus. Otherwise the first
        // child, the logout button when present, is focused.
        blockingButtonsContainer.getChildAt(0)?.requestFocus()
    }

    override fun showProgress() {
    }

    override fun showError(error: String) {
        SingleInternalHelper.a(activity as Context?, error as CharSequence)
    }

    override fun showSuccess(message: String) {
        SingleInternalHelper.b(activity, message)
    }

    override fun onLogoutSuccessful() {
        // Turns off Smart Lock auto sign-in so saved credentials are not used to sign straight
        // back in. Navigation does not wait for this task to complete.
        smartLockManager.credentialsClient.disableAutoSignIn()
            .addOnCompleteListener(`SmartLockManager$disableAutoSignIn$1`.INSTANCE)

        router.restartToScreen(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
    }


    override fun showBaseInfo(title: String?, subTitle: String?, imageUrl: String?) {
        // Loads the image with the error icon as fallback
        SingleInternalHelper.a(
            blockingImage,
            imageUrl,
            0,
            0,
            ContextCompat.getDrawable(requireContext(), R.drawable.icon_error),
            null,
            false,
            false,
            false,
            false,
            null,
            null,
            emptyArray<Transformation<Bitmap>>(),
            2038
        )
        // Only null skips setting the text and goes through SingleInternalHelper.c. An empty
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
        // Both null and empty titles fall back to the default logout label.
        button.text =
            if (title.isNullOrEmpty()) getString(R.string.blocking_screen_logout_button) else title
        button.setOnClickListener {
            val blockingPresenter = presenter
            val disposable = SingleInternalHelper.a(
                (blockingPresenter.loginInteractor as LoginInteractor).logout(),
                blockingPresenter.rxSchedulersAbs
            )
                .doOnSubscribe(`BlockingPresenter$onLogoutClicked$1`(blockingPresenter))
                .subscribe(
                    `BlockingPresenter$onLogoutClicked$2`(blockingPresenter),
                    `BlockingPresenter$onLogoutClicked$3`(blockingPresenter)
                )
            // The disposable is kept in the presenter's disposables, not in the fragment.
            SingleInternalHelper.a(disposable, blockingPresenter.disposables)
        }
        // Index 0 keeps logout ahead of the target buttons whichever show call runs first.
        blockingButtonsContainer.addView(button, 0)
    }

    override fun showButtons(targets: List<Target<*>>) {
        // An empty list adds nothing. Each call appends, so earlier buttons stay.
        for (target in targets) {
            val button = createButton()
            button.text = target.title
            button.setOnClickListener {
                itemViewClickedListener.processTarget(target)
            }
            blockingButtonsContainer.addView(button)
        }
    }

    fun createButton(): Button {
        val buttonMargin = resources.getDimensionPixelOffset(R.dimen.blocking_button_margin)
        val layoutInflater = LayoutInflater.from(requireContext())
        // Inflating with a null parent drops the layout's own layout params, so they are set here
        // in code. Margins are horizontal only.
        val button = layoutInflater.inflate(R.layout.blocking_fragment_button, null, false) as Button
        button.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val params = button.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(buttonMargin, 0, buttonMargin, 0)
        button.layoutParams = params
        return button
    }

    override fun handleBackPressed(): Boolean {
        // Without actions, Back is swallowed and the screen stays. True is returned either way, so
        // Back never falls through.
        if (presenter.hasActions) {
            presenter.viewState.closeBlockingFragment()
            BlockingScreenCloseDispatcher.dispatchScreenClosed()
        }
        return true
    }
}
