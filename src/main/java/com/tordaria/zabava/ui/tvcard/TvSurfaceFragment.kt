/*
 * A fragment that only inflates the surface layout. The activity looks it up by the companion's
 * tag so it is added once.
 */
package com.tordaria.zabava.ui.tvcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.devcm.livetv.R

class TvSurfaceFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tvcard_surface_fragment, container, false)
    }

    companion object {

        fun getFragmentTag(): String {
            return "TvSurfaceFragment"
        }

        /**
         * Same string as getFragmentTag.
         */
        fun getTag() = getFragmentTag()
    }
}
