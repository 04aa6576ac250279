package com.tordaria.zabava.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import androidx.core.os.bundleOf
import ru.devcm.livetv.R

class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity)
    }

    companion object {
        /**
         * The query is paired with the key "EXTRA_QUERY" and put into the new intent's extras.
         */
        fun createIntent(context: Context, query:String): Intent {
            return Intent(context, SearchActivity::class.java).also { it.putExtras(bundleOf(Pair("EXTRA_QUERY", query))) }
        }
    }

}
