/*
 * Screen that only inflates the service details layout. Callers build its launch intent through
 * the companion, which stores the service under a private extra key.
 */
package com.tordaria.zabava.ui.service.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Service

class ServiceDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_details_activity)
    }

    companion object {
        private const val EXTRA_SERVICE_ITEM = "EXTRA_SERVICE_ITEM"

        /**
         * The service goes through Intent.putExtra, so Service must match one of its overloads,
         * such as Parcelable or Serializable, for this to compile.
         */
        fun createIntent(service: Service, context: Context): Intent {
            return Intent(context, ServiceDetailsActivity::class.java).apply {
                putExtra(EXTRA_SERVICE_ITEM, service)
            }
        }
    }
}
