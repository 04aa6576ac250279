/*
 * Hosts the billing step for a purchase: it reads a purchase option and an optional media item
 * from its arguments, builds a billing Dagger component from them, and is injected with the
 * presenter, router and billing helper before Moxy creates the presenter. The presenter drives the
 * screen through the BillingView calls, which show error toasts, start Google account selection or
 * run navigation commands against the router. Permission and activity results are handed to the
 * concrete BillingHelper, so the injected helper must be that class.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.billing.BillingModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter
import com.tordaria.zabava.utils.Router


import javax.inject.Inject

import ru.devcm.livetv.R
import ru.rt.video.app.billing.BillingHelper
import ru.rt.video.app.billing.api.IBillingFragment
import ru.rt.video.app.billing.api.IBillingHelper
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.toasty.Toasty
import com.tordaria.zabava.utils.getActivityComponent
import ru.rt.video.app.ext.view.inflate

class BillingFragment : MvpAppCompatFragment(), BillingView, BackButtonPressedListener, IBillingFragment {

    companion object {
        private const val PURCHASE_OPTION = "PURCHASE_OPTION"
        private const val MEDIA_ITEM_FULL_INFO = "MEDIA_ITEM_FULL_INFO"

        /**
         * Pair this with createArguments, because onCreate dereferences the arguments with !! and
         * throws if the bundle is absent.
         */
        fun newInstance(args: Bundle): BillingFragment {
            val fragment = BillingFragment()
            fragment.arguments = args

            return fragment
        }

        fun createArguments(purchaseOption: PurchaseOption, mediaItemFullInfo: MediaItemFullInfo? = null): Bundle {
            return Bundle().apply {
                putSerializable(PURCHASE_OPTION, purchaseOption)
                // The media item key is written only when the item is non-null, so onCreate's safe
                // cast then reads back null.
                mediaItemFullInfo?.let { putSerializable(MEDIA_ITEM_FULL_INFO, it) }
            }
        }
    }

    @Inject
    @InjectPresenter
    lateinit var presenter: BillingPresenter

    @ProvidePresenter
    fun providePresenter(): BillingPresenter = presenter

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var billingHelper: IBillingHelper

    /**
     * Injection runs before super.onCreate because that superclass call is where Moxy asks
     * providePresenter for the presenter; reversing the order would read the lateinit presenter
     * before it is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = getActivityComponent()
        // A missing or wrongly typed purchase option makes this hard cast throw.
        val purchaseOption = arguments!!.getSerializable(PURCHASE_OPTION) as PurchaseOption
        val mediaItemFullInfo = arguments!!.getSerializable(MEDIA_ITEM_FULL_INFO) as? MediaItemFullInfo
        component.createBillingComponent(BillingModule(purchaseOption, mediaItemFullInfo)).run {
            inject(this@BillingFragment)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates billing_fragment for the container, leaving root and attach flag at the helper's defaults
        return if (container != null) container.inflate(R.layout.billing_fragment) else null
    }

    override fun showError(message: String, isNeedToCloseFragment: Boolean) {
        // The toast stays up longer when the presenter also intends to close the fragment, and is
        // short otherwise.
        Toasty.error(activity!!, message).apply { duration = if (isNeedToCloseFragment) Toast.LENGTH_LONG else Toast.LENGTH_SHORT }.show()
    }

    /**
     * The cast requires the injected IBillingHelper to be a BillingHelper, otherwise it throws
     * ClassCastException; the same holds for the result callbacks below.
     */
    override fun showAddGoogleAccount() {
        (billingHelper as BillingHelper).chooseGoogleAccount(this)
    }

    override fun navigate(command: Router.() -> Unit) {
        router.command()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        (billingHelper as BillingHelper).onRequestPermissionsResult(requestCode, grantResults, requireActivity())
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (billingHelper as BillingHelper).onActivityResult(requestCode, resultCode, this)
    }

    override fun handleBackPressed(): Boolean {
        requireFragmentManager().popBackStackImmediate()
        return false
    }
}
