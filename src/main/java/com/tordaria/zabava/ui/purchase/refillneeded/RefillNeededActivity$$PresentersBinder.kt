/*
 * Tells the MVP library how to create and assign RefillNeededActivity's presenter field.
 * getPresenterFields lists a single field, presenterBinder. That field asks the activity for the
 * presenter through providePresenter and writes the delivered instance back into target.presenter.
 */
package com.tordaria.zabava.ui.purchase.refillneeded

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.refillneeded.presenter.RefillNeededPresenter

class `RefillNeededActivity$$PresentersBinder` : PresenterBinder<RefillNeededActivity>() {

    override fun getPresenterFields(): List<PresenterField<RefillNeededActivity>> = mutableListOf<PresenterField<RefillNeededActivity>>(
            presenterBinder()
    )

    inner class presenterBinder : PresenterField<RefillNeededActivity>(
        "presenter", PresenterType.LOCAL,
        null,
        RefillNeededPresenter::class.java
    ) {

        override fun bind(target: RefillNeededActivity, presenter: MvpPresenter<*>) {
            // The cast holds because this field declares RefillNeededPresenter as its presenter
            // class.
            target.presenter = presenter as RefillNeededPresenter
        }

        override fun providePresenter(target: RefillNeededActivity): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
