/*
 * Inflates the layout that serves as the video surface container and supplies the fixed tag the
 * activity adds it under.
 */
package com.tordaria.zabava.ui.playback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.devcm.livetv.R

/**
 * Container for video player.
 */
class VodSurfaceFragment : Fragment() {

    companion object {
        fun getFragmentTag() = "VodSurfaceFragment"
        fun getTag() = getFragmentTag()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.video_surface_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
