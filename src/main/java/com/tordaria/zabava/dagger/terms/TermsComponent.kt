package com.tordaria.zabava.dagger.terms

import com.tordaria.zabava.ui.settings.agreement.view.TermsFragment
/**
 * Injects the terms screen with its presenter.
 */
interface TermsComponent {
    fun inject(fragment: TermsFragment)
}
