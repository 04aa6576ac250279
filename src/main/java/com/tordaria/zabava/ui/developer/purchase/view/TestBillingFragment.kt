/*
 * Drives a developer screen for exercising billing by hand. onCreate builds a billing component
 * around a fake purchase option and takes the test presenter from it. Each button then either
 * subscribes one of the presenter's billingManager streams to a consumer class or calls the
 * presenter directly. The TestBillingView callbacks write results back into the token and list
 * fields or show toasts. Those two text fields are shared state: later buttons read what earlier
 * callbacks or the user wrote there.
 */
package com.tordaria.zabava.ui.developer.purchase.view

import com.tordaria.zabava.utils.getActivityComponent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.billing.BillingModule
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.developer.purchase.presenter.BuyAndConsumeProductConsumer
import com.tordaria.zabava.ui.developer.purchase.presenter.BuyProductConsumer
import com.tordaria.zabava.ui.developer.purchase.presenter.BuySubscriptionConsumer
import com.tordaria.zabava.ui.developer.purchase.presenter.ConsumeProductConsumer
import com.tordaria.zabava.ui.developer.purchase.presenter.LoadPurchaseDetailsConsumer
import com.tordaria.zabava.ui.developer.purchase.presenter.TestBillingPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingSkuDetails
import ru.rt.video.app.billing.api.data.BillingSkuType
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.toasty.Toasty

class TestBillingFragment : MvpAppCompatFragment(), TestBillingView {
    /**
     * Set by hand in onCreate before Moxy binds presenters; TestBillingFragmentPresentersBinder
     * can write it again through bind.
     */
    @InjectPresenter lateinit var presenter: TestBillingPresenter

    /**
     * Moxy calls this for the presenter instance, so it returns the one onCreate already took from
     * the billing component.
     */
    @ProvidePresenter
    fun binderPresenter(): TestBillingPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The billing component is built around a fake purchase option for testing
        val component: ActivityComponent = getActivityComponent()
        // Both casts assume the concrete generated Dagger classes; any other component
        // implementation throws ClassCastException here.
        presenter = ((component as DaggerTvAppComponent.ActivityComponentImpl)
            .createBillingComponent(
                BillingModule(PurchaseOption.generateFakePurchaseOption(), null)
            ) as DaggerTvAppComponent.ActivityComponentImpl.BillingComponentImpl)
            .testBillingPresenterProvider.get()
        // Must run after the assignment above, because Moxy's delegate in super.onCreate asks
        // binderPresenter for the lateinit field, which would otherwise throw
        // UninitializedPropertyAccessException.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.test_billing_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Buys the fixed in-app sku and hands the subscription to the presenter's
        // unsubscribeOnDestroy; the consumer receives the presenter and the same sku.
        requireView().findViewById<Button>(TvR.id.purchaseBuyBtn).setOnClickListener {
            with(presenter) {
                billingManager.buyProductObs("com.tordaria.media.item")
                    .subscribe(BuyProductConsumer(presenter, "com.tordaria.media.item")).unsubscribeOnDestroy()
            }
        }

        requireView().findViewById<Button>(TvR.id.consume).setOnClickListener {
            // Reads whatever token onPurchaseSuccessful or showPurchasesList last wrote, or
            // whatever was typed; an empty field passes an empty token.
            val token = requireView().findViewById<TextView>(TvR.id.boughtProductToken).text.toString()
            with(presenter) {
                // consumeProductObs may return null, in which case nothing is subscribed and no
                // feedback is shown.
                billingManager.consumeProductObs(token)?.subscribe(ConsumeProductConsumer(presenter))?.let { it.unsubscribeOnDestroy() }
            }
        }

        requireView().findViewById<Button>(TvR.id.buyAndConsume).setOnClickListener {
            with(presenter) {
                billingManager.buyAndConsumeProductObs("com.tordaria.media.item")
                    .subscribe(BuyAndConsumeProductConsumer(presenter, "com.tordaria.media.item")).unsubscribeOnDestroy()
            }
        }

        requireView().findViewById<Button>(TvR.id.subscribe).setOnClickListener {
            with(presenter) {
                billingManager.buySubscriptionObs("com.tordaria.media.item.subs")
                    .subscribe(BuySubscriptionConsumer(presenter, "com.tordaria.media.item.subs")).unsubscribeOnDestroy()
            }
        }

        requireView().findViewById<Button>(TvR.id.loadPurchases).setOnClickListener {
            with(presenter) {
                // Checked means in-app products, unchecked means subscriptions; the details button
                // below uses the same rule.
                val type = if (requireView().findViewById<CheckBox>(TvR.id.loadProductsCheckbox).isChecked) {
                    BillingSkuType.INAPP
                } else {
                    BillingSkuType.SUBS
                }
                loadPurchases(type)
            }
        }

        requireView().findViewById<Button>(TvR.id.loadPurchasesDetails).setOnClickListener {
            with(presenter) {
                val type = if (requireView().findViewById<CheckBox>(TvR.id.loadProductsCheckbox).isChecked) {
                    BillingSkuType.INAPP
                } else {
                    BillingSkuType.SUBS
                }
                val skuStr = requireView().findViewById<TextView>(TvR.id.purchaseList).text
                // One sku per line, so the text written by showPurchasesList round-trips: "a\nb"
                // gives [a, b], while an empty field gives a single empty sku.
                val skuList = skuStr.split("\n")
                // observeOn moves delivery to the main thread, where LoadPurchaseDetailsConsumer
                // then runs.
                billingManager.getPurchasesDetailsObs(type, skuList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoadPurchaseDetailsConsumer(presenter)).unsubscribeOnDestroy()
            }
        }

        requireView().findViewById<Button>(TvR.id.openPurchaseActivity).setOnClickListener {
            this.startActivity(Intent(activity, PurchaseActivity::class.java))
        }
    }

    override fun onPurchaseSuccessful(purchase: BillingPurchase) {
        // Keeps the token in the field the consume button reads.
        requireView().findViewById<TextView>(TvR.id.boughtProductToken).text = purchase.purchaseToken
        Toasty.success(requireContext(), "purchase with token ${purchase.purchaseToken} was bought").show()
    }

    override fun onPurchaseConsumptionSuccessful(purchaseToken: String) {
        Toasty.success(requireContext(), "purchase with token $purchaseToken was consumed").show()
    }

    override fun showPurchasesList(purchases: List<BillingPurchase>) {
        // With an empty list the field is set to null and shows no text; otherwise it takes the
        // first purchase's token.
        requireView().findViewById<TextView>(TvR.id.boughtProductToken).text = purchases.firstOrNull()?.purchaseToken
        requireView().findViewById<TextView>(TvR.id.purchaseList).text = purchases.joinToString("\n") { it.sku }
    }

    override fun showExternalPurchasesList(purchases: List<BillingPurchase>) {
        // Appends rather than replaces: existing text "a" plus skus b and c becomes "a\nb\nc", and
        // an empty field yields a leading blank line.
        requireView().findViewById<TextView>(TvR.id.purchaseList).text = requireView().findViewById<TextView>(TvR.id.purchaseList).text.toString() + "\n" + purchases.joinToString("\n") { it.sku }
    }

    override fun showPurchaseDetails(purchasesDetails: List<BillingSkuDetails>) {
        // Replaces the sku list with each details object's toString, one per line, so the field no
        // longer holds bare skus.
        requireView().findViewById<TextView>(TvR.id.purchaseList).text = purchasesDetails.joinToString("\n")
    }

    override fun showError(errorMessage: String) {
        Toasty.error(requireContext(), errorMessage).show()
    }
}
