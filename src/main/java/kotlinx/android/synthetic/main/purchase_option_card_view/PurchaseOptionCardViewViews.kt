package kotlinx.android.synthetic.main.purchase_option_card_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout purchase_option_card_view, found by id under the view it was inflated into.

val View.purchase_option_quality: ImageView
    get() = findViewById(R.id.purchase_option_quality)

val View.purchase_option_title: TextView
    get() = findViewById(R.id.purchase_option_title)

val View.purchase_option_price: TextView
    get() = findViewById(R.id.purchase_option_price)
