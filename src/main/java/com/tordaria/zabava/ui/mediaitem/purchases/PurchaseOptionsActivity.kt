/*
 * Shows the purchase options screen from its layout, and the companion builds the launch intent
 * that carries the purchase parameters.
 */
package com.tordaria.zabava.ui.mediaitem.purchases

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PurchaseParam

class PurchaseOptionsActivity: BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchase_options_activity)
    }

    companion object {
        private const val EXTRA_PURCHASE_ITEM = "EXTRA_PURCHASE_ITEM"


        /**
         * The cast to Serializable picks the serializable putExtra overload, so a PurchaseParam
         * that does not implement Serializable fails here with ClassCastException.
         */
        fun createIntent(context: Context, item: PurchaseParam): Intent {
            return Intent(context, PurchaseOptionsActivity::class.java)
                    .putExtra(EXTRA_PURCHASE_ITEM, item as Serializable)
        }

    }
}
