/*
 * Activity whose only work is setting the service list layout after the base activity's onCreate
 * has run.
 */
package com.tordaria.zabava.ui.service.list

import android.os.Bundle

import com.tordaria.zabava.ui.common.BaseActivity

import ru.devcm.livetv.R

class ServiceListActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_list_activity)
    }

}
