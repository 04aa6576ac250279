/*
 * Guided actions stylist that inflates its own layout and puts a separate header view with a title
 * text into that layout's header_layout frame. setHeaderTitle writes into this header, so call it
 * only after onCreateView. Before then headerLayout is uninitialised and the lateinit access
 * throws.
 */
package com.tordaria.zabava.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.leanback.widget.GuidedActionsStylist

import ru.devcm.livetv.R

/**
 * Расширяет стандартный [GuidedActionsStylist]. Добавляет липкий заголовок к списку [GuidedAction].
 */
open class GuidedActionsStylistWithStickyHeader : GuidedActionsStylist() {

    private lateinit var headerLayout: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.onCreateView(inflater, container)
        headerLayout = inflater.inflate(R.layout.guided_actions_sticky_header, container, false)
        val stickyHeaderLayout = view.findViewById<FrameLayout>(com.tordaria.zabava.tv.R.id.header_layout)
        stickyHeaderLayout.addView(headerLayout)
        return view
    }

    fun setHeaderTitle(title: String) {
        headerLayout.findViewById<TextView>(R.id.title_text).text = title
    }

    /**
     * super.onCreateView inflates this layout, so it must contain the header_layout frame that
     * onCreateView looks up.
     */
    override fun onProvideLayoutId(): Int {
        return R.layout.guided_actions_with_header
    }
}
