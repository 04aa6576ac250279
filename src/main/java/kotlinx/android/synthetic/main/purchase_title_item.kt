package kotlinx.android.synthetic.main.purchase_title_item.view

import android.view.View
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout purchase_title_item, found by id in the view they are read from.

val View.purchaseHistoryTitle: TextView
    get() = findViewById(R.id.purchaseHistoryTitle)
