package kotlinx.android.synthetic.main.purchase_action_bank_card.view

import android.view.View
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout purchase_action_bank_card, found by id in the view they are read from.

val View.purchaseActionCardNumber: TextView
    get() = findViewById(R.id.purchaseActionCardNumber)
