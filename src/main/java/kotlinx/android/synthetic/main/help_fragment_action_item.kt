package kotlinx.android.synthetic.main.help_fragment_action_item.view

import android.view.View
import android.widget.TextView
import ru.devcm.livetv.R

// The views of layout help_fragment_action_item, found by id in the given view.

val View.help_fragment_item_text: TextView
    get() = findViewById(R.id.help_fragment_item_text)

val View.help_fragment_sub_item_text: TextView
    get() = findViewById(R.id.help_fragment_sub_item_text)
