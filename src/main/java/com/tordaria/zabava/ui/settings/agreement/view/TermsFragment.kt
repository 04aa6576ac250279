/*
 * Renders the terms screen. After injection, the Moxy delegate binds TermsPresenter, whose view
 * state calls back here to toggle the progress bar, show errors as toasts and display the
 * agreement as HTML. Every callback looks up its widget through requireView, so it relies on being
 * called only while the fragment view exists.
 */
package com.tordaria.zabava.ui.settings.agreement.view

import javax.inject.Inject
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.arellomobile.mvp.MvpAppCompatFragment
import com.tordaria.zabava.dagger.terms.TermsModule
import com.tordaria.zabava.ui.settings.agreement.presenter.TermsPresenter
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import ru.devcm.livetv.R
import ru.rt.video.app.toasty.Toasty

class TermsFragment : MvpAppCompatFragment(), ITermsView {

    @Inject
    lateinit var presenter: TermsPresenter

    override fun showProgress() {
        requireView().findViewById<ContentLoadingProgressBar>(com.tordaria.zabava.tv.R.id.progressBar).show()
    }

    override fun showError(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    override fun hideProgress() {
        requireView().findViewById<ContentLoadingProgressBar>(com.tordaria.zabava.tv.R.id.progressBar).hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be injected before super.onCreate: the Moxy delegate binds presenters there, and
        // the binder reads this lateinit field, which throws if unset.
        getActivityComponent().createTermsComponent(TermsModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the view itself.
        return inflater.inflate(R.layout.terms_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showAgreement(text: String) {
        val termsText = requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.termsText)
        // API 24 and later use the fromHtml overload that takes flags, with legacy mode; older
        // versions fall back to the single-argument form.
        termsText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text)
        }
    }
}
