/*
 * Registers SwitchDeviceGuidedStepFragment's one presenter field with Moxy. Moxy asks the
 * fragment's providePresenter for a LOCAL SwitchDevicePresenter, then bind stores it in the
 * fragment's presenter property.
 */
package com.tordaria.zabava.ui.devices.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.devices.presenter.SwitchDevicePresenter

/**
 * Moxy binder for the fragment's presenter field.
 */
class `SwitchDeviceGuidedStepFragment$$PresentersBinder` : PresenterBinder<SwitchDeviceGuidedStepFragment>() {
    override fun getPresenterFields(): List<PresenterField<SwitchDeviceGuidedStepFragment>> {
        // The list is sized for its single entry.
        val presenters = ArrayList<PresenterField<SwitchDeviceGuidedStepFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * The field is named "presenter", has a null tag and is typed as SwitchDevicePresenter.
     */
    inner class presenterBinder : PresenterField<SwitchDeviceGuidedStepFragment>("presenter", PresenterType.LOCAL, null, SwitchDevicePresenter::class.java) {
        override fun providePresenter(delegated: SwitchDeviceGuidedStepFragment): MvpPresenter<*> = delegated.providePresenter()

        override fun bind(delegated: SwitchDeviceGuidedStepFragment, presenter: MvpPresenter<*>) {
            // This is an unchecked cast: a presenter of any other class throws ClassCastException
            // here.
            delegated.presenter = presenter as SwitchDevicePresenter
        }
    }
}
