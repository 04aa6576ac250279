package com.tordaria.zabava.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import io.reactivex.internal.operators.single.SingleInternalHelper
import ru.devcm.livetv.R

class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity)
    }

    companion object {
        /**
         * The query is paired with the key "EXTRA_QUERY" and passed, together with the new intent,
         * to SingleInternalHelper.a.
         */
        fun createIntent(context: Context, query:String): Intent {
            return Intent(context, SearchActivity::class.java).also { SingleInternalHelper.a(it, arrayOf(Pair("EXTRA_QUERY", query))) }
        }
    }

}
