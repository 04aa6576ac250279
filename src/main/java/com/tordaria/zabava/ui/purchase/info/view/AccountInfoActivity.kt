/*
 * Hosts the account info screen by inflating its layout in onCreate, and createIntent builds the
 * explicit intent that opens it from any context.
 */
package com.tordaria.zabava.ui.purchase.info.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R

class AccountInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_info_activity)
    }

    companion object {

        fun createIntent(context: Context) =
                Intent(context, AccountInfoActivity::class.java)
    }
}
