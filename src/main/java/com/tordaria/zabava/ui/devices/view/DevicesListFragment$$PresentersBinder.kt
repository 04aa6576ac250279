/*
 * Lets the MVP framework manage the presenter field of DevicesListFragment. getPresenterFields
 * returns one PresenterField for the "presenter" property, with a LOCAL type, no tag and the
 * DevicesListPresenter class. Its bind writes a framework-supplied presenter into the fragment,
 * and its providePresenter hands back the instance already injected there.
 */
package com.tordaria.zabava.ui.devices.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.devices.presenter.DevicesListPresenter

class `DevicesListFragment$$PresentersBinder` : PresenterBinder<DevicesListFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<DevicesListFragment>> {
        // The capacity of 1 matches the single field added below.
        val presenterFields = java.util.ArrayList<PresenterField<DevicesListFragment>>(1)
        presenterFields.add(presenterBinder())

        return presenterFields
    }

    inner class presenterBinder : PresenterField<DevicesListFragment>("presenter", PresenterType.LOCAL, null, DevicesListPresenter::class.java
    ) {
        override fun bind(target: DevicesListFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DevicesListPresenter
        }

        override fun providePresenter(target: DevicesListFragment): MvpPresenter<*> {
            // This returns the Dagger-injected field, so the fragment must be injected before
            // anything asks for its presenter.
            return target.presenter
        }
    }
}
