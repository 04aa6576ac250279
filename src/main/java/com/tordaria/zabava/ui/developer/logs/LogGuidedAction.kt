/*
 * A GuidedAction that can carry an API log record, with a builder whose build() applies the
 * standard builder values to a new instance.
 */
package com.tordaria.zabava.ui.developer.logs

import android.content.Context

import androidx.leanback.widget.GuidedAction

import ru.rt.video.app.utils.log.LogApiRecord

class LogGuidedAction : GuidedAction() {

    var apiRecord: LogApiRecord? = null

    class Builder(context: Context) : BuilderBase<Builder>(context) {

        var apiRecord: LogApiRecord? = null

        fun build(): LogGuidedAction = LogGuidedAction().also { applyValues(it) }
    }
}
