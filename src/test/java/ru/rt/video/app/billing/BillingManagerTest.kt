/*
 * Runs one purchase through BillingManager inside a Robolectric activity and checks that the
 * purchase stream still emits a result when no store service can be bound. That result is expected
 * to be anything but OK and to carry no value.
 */
package ru.rt.video.app.billing

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.security.BillingObfuscatedKey

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingManagerTest {

    @Test
    fun purchaseAttemptEndsUnpaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = BillingManager()
        manager.onCreate(activity, object : BillingObfuscatedKey {})

        // No Play service can be bound here, so the library itself answers.
        val result = manager.buyProductObs("media.item").blockingFirst()

        assertNotEquals(BillingResponse.OK, result.billingResponse)
        assertNull(result.value)
    }
}
