package kotlinx.android.synthetic.main.purchase_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout purchase_item, found by id in the view they are read from.

val View.purchaseIcon: ImageView
    get() = findViewById(R.id.purchaseIcon)

val View.purchaseAmount: TextView
    get() = findViewById(R.id.purchaseAmount)

val View.purchaseTitle: TextView
    get() = findViewById(R.id.purchaseTitle)

val View.purchaseDescription: TextView
    get() = findViewById(R.id.purchaseDescription)

val View.purchaseStatusText: TextView
    get() = findViewById(R.id.purchaseStatusText)
