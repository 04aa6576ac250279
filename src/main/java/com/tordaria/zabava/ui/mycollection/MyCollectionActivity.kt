/*
 * Activity that only inflates R.layout.my_collection_activity in onCreate; the companion
 * createIntent builds an explicit Intent naming this class so any caller with a Context can start
 * it.
 */
package com.tordaria.zabava.ui.mycollection

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tordaria.zabava.ui.common.BaseActivity

import ru.devcm.livetv.R

class MyCollectionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_collection_activity)
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, MyCollectionActivity::class.java)
    }
}
