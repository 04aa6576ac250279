/*
 * Shows the tutorial screen by setting my_screen_tutorial_activity as content after the base
 * activity's own onCreate.
 */
package com.tordaria.zabava.ui.myscreen.tutorial

import android.os.Bundle

import com.tordaria.zabava.ui.common.BaseActivity

import ru.devcm.livetv.R

class MyScreenTutorialActivity : BaseActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.my_screen_tutorial_activity)
    }
}
