/*
 * Shows the purchase_activity layout on creation and adds nothing else to its base activity.
 */
package com.tordaria.zabava.ui.developer.purchase.view

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R

class PurchaseActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchase_activity)
    }
}
