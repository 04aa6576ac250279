/*
 * Gives Moxy the single presenter field of RefillActivity: the presenter instance comes from the
 * activity's own providePresenter, and once it is created it is written back into the activity's
 * refillPresenter property.
 */
package com.tordaria.zabava.ui.purchase.refill

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillPresenter

class `RefillActivity$$PresentersBinder` : PresenterBinder<RefillActivity>() {
    override fun getPresenterFields(): List<PresenterField<RefillActivity>> {
        val result = ArrayList<PresenterField<RefillActivity>>(1)
        val refillPresenterBinder = refillPresenterBinder()

        result.add(refillPresenterBinder)

        return result
    }

    /**
     * Registered as a local presenter with a null tag and keyed by the RefillPresenter class.
     */
    inner class refillPresenterBinder : PresenterField<RefillActivity>(
            "refillPresenter", PresenterType.LOCAL,
            null,
            RefillPresenter::class.java
    ) {
        override fun providePresenter(target: RefillActivity): MvpPresenter<*> {
            return target.providePresenter()
        }

        override fun bind(target: RefillActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns a RefillPresenter.
            target.refillPresenter = presenter as RefillPresenter
        }
    }
}
