/*
 * Shows an alert screen built from the AlertParams in its launch intent and returns the user's
 * choice to the caller. createIntent stores the params as a serializable extra. onCreate fills in
 * or hides the title and subtitle, may relabel the proceed button and wires both buttons. Cancel,
 * back and proceed each end in finishWithResult, which puts an AlertResult extra in the result
 * intent and finishes the activity.
 */
package com.tordaria.zabava.alert

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import androidx.core.os.bundleOf
import ru.rt.video.app.ext.view.makeGone
import kotlinx.android.synthetic.main.alert_activity.*
import ru.devcm.livetv.R

class AlertActivity : BaseActivity() {

    private var canGoBack = false
    /**
     * The params are lazy, so the extra is read from the intent only on first use in onCreate; a
     * missing or differently typed extra throws a cast exception at that point.
     */
    private val paramsDelegate = lazy {
        intent.getSerializableExtra(EXTRA_PARAMS) as AlertParams
    }
    val params by paramsDelegate

    override fun shouldPersistIntentOnPause() = canGoBack

    private fun cancel() {
        finishWithResult(AlertResult.CANCEL)
    }

    private fun proceed() {
        finishWithResult(AlertResult.PROCEED)
    }

    override fun onBackPressed() {
        finishWithResult(AlertResult.CANCEL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_activity)

        // An empty title or subtitle hides its view instead of assigning text.
        if (params.title.isNotEmpty()) {
            alertTitle.text = params.title
        } else {
            alertTitle.makeGone()
        }

        if (params.subTitle.isNotEmpty()) {
            alertSubTitle.text = params.subTitle
        } else {
            alertSubTitle.makeGone()
        }

        // A null actionTitle leaves the button's layout text in place.
        params.actionTitle?.let {
            alertProceedButton.text = params.actionTitle
        }

        alertCancelButton.setOnClickListener {
            cancel()
        }

        alertProceedButton.setOnClickListener {
            proceed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus returns to the proceed button on every resume, so remote navigation starts there.
        alertProceedButton.requestFocus()
    }

    private fun finishWithResult(result: AlertResult) {
        val intent = Intent()
        // The caller must read the choice from this extra, because the result code is RESULT_OK
        // for every outcome, back press included.
        intent.putExtras(bundleOf(EXTRA_ALERT_RESULT to result))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        private const val EXTRA_PARAMS = "extra_params"
        private const val EXTRA_ALERT_RESULT = "extra_alert_result"

        fun createIntent(context: Context, params: AlertParams): Intent {
            val intent = Intent(context, AlertActivity::class.java)
            intent.putExtras(bundleOf(EXTRA_PARAMS to params))
            return intent
        }
    }
}
