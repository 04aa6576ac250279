/*
 * Stand-alone add-card screen on BaseCreateCardFragment that supplies only a fixed title and
 * description. It takes no arguments, and its releaseResources does nothing.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

import ru.devcm.livetv.R

class AddCardFragment : BaseCreateCardFragment() {
    companion object {
        fun newInstance(): AddCardFragment = AddCardFragment()
    }

    override fun getTitle(): String = getString(R.string.add_card_fragment_title)


    override fun getDescription(): String = getString(R.string.add_card_fragment_description)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun releaseResources() = Unit
}
