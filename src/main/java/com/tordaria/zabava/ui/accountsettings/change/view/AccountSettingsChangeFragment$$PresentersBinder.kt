/*
 * Tells the Moxy MVP library how AccountSettingsChangeFragment gets its presenter.
 * getPresenterFields returns a single field entry. The library asks that entry to create the
 * presenter through providePresenter, then hands the presenter back through bind, which stores it
 * in the fragment's presenter property. The presenter is built by the fragment's injected factory
 * from the StepInfo kept in the fragment's arguments.
 */
package com.tordaria.zabava.ui.accountsettings.change.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo

class `AccountSettingsChangeFragment$$PresentersBinder` : PresenterBinder<AccountSettingsChangeFragment>() {
    public override fun getPresenterFields(): MutableList<PresenterField<AccountSettingsChangeFragment>> {
        var presenters = mutableListOf<PresenterField<AccountSettingsChangeFragment>>()

        var presenterField = presenterBinder()
        presenters.add(presenterField)

        return presenters
    }

    inner class presenterBinder : PresenterField<AccountSettingsChangeFragment>
            (
            "presenter",
            PresenterType.LOCAL,
            null,
            AccountSettingsChangePresenter::class.java
            ) {
        /**
         * Needs two things to be in place. The arguments must hold a StepInfo under
         * "EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA", which newInstance puts there. presenterFactory
         * must already be injected. Without arguments the !! throws.
         */
        override fun providePresenter(delegated: AccountSettingsChangeFragment): MvpPresenter<*> {
                return delegated
                    .presenterFactory
                    .createPresenter(
                        delegated.arguments!!
                            .getSerializable("EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA") as StepInfo)
        }


        public override fun bind(
            delegated: AccountSettingsChangeFragment,
            presenter: MvpPresenter<*>
        ) {
            delegated.presenter = (presenter as AccountSettingsChangePresenter)
        }
    }
}
