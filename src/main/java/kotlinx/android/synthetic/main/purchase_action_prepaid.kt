package kotlinx.android.synthetic.main.purchase_action_prepaid.view

import android.view.View
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout purchase_action_prepaid, found by id in the view they are read from.

val View.purchaseActionAmount: TextView
    get() = findViewById(R.id.purchaseActionAmount)
