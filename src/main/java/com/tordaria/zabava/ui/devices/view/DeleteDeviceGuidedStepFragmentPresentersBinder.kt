/*
 * Tells Moxy that the fragment has one presenter, held in its presenter field with LOCAL type and
 * no tag. Moxy takes the instance that Dagger already injected and does not build a new one.
 */
package com.tordaria.zabava.ui.devices.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.devices.presenter.DeleteDevicesPresenter

class `DeleteDeviceGuidedStepFragment$$PresentersBinder`
    : PresenterBinder<DeleteDeviceGuidedStepFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<DeleteDeviceGuidedStepFragment>> {
        val list = ArrayList<PresenterField<DeleteDeviceGuidedStepFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    // providePresenter returns the injected field, and bind writes the chosen presenter back into
    // it; the cast throws if a presenter of another type is passed.
    inner class presenterBinder : PresenterField<DeleteDeviceGuidedStepFragment>("presenter", PresenterType.LOCAL, null, DeleteDevicesPresenter::class.java) {
        override fun providePresenter(delegated: DeleteDeviceGuidedStepFragment): MvpPresenter<*> {
            return delegated.presenter
        }

        override fun bind(container: DeleteDeviceGuidedStepFragment, presenter: MvpPresenter<*>) {
            container.presenter = presenter as DeleteDevicesPresenter
        }
    }
}
