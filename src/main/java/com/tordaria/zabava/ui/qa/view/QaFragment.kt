package com.tordaria.zabava.ui.qa.view

import androidx.fragment.app.Fragment

/**
 * The QA screen that Router.showQa opens from the developer menu.
 */
class QaFragment : Fragment() {

    companion object {
        fun newInstance() = QaFragment()
    }
}
