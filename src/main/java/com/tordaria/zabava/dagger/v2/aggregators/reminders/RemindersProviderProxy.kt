/*
 * Holds one nullable, reassignable IPushProvider, exposed as a public Java field, that starts out
 * null.
 */
package com.tordaria.zabava.dagger.v2.aggregators.reminders

import ru.rt.video.app.push.api.di.IPushProvider

class RemindersProviderProxy {
    @JvmField
    var pushProvider: IPushProvider? = null
}
