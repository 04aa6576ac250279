/*
 * Guided action carrying a QA push message; its builder yields this subclass, copying only the
 * base GuidedAction fields.
 */
package com.tordaria.zabava.ui.push.view

import android.content.Context
import androidx.leanback.widget.GuidedAction
import ru.rt.video.app.push.api.qa.QaPushMessage

class PushGuidedAction : GuidedAction() {

    var message: QaPushMessage? = null

    class Builder(context: Context) :
        BuilderBase<Builder>(context) {

        var message: QaPushMessage? = null

        fun build(): PushGuidedAction = PushGuidedAction().also { applyValues(it) }
    }
}
