/*
 * Builds Store MemoryPolicy objects that expire cached entries a fixed time after they are
 * written.
 */
package ru.rt.video.app.utils

import com.nytimes.android.external.store3.base.impl.MemoryPolicy

import java.util.concurrent.TimeUnit

class MemoryPolicyHelper {
    /**
     * The lifetime is counted in hours, so createHourPolicy(2) expires entries two hours after
     * each write; createSecondPolicy uses seconds instead.
     */
    fun createHourPolicy(lifetime: Long): MemoryPolicy = MemoryPolicy.builder()
        .setExpireAfterWrite(lifetime)
        .setExpireAfterTimeUnit(TimeUnit.HOURS)
        .build()

    fun createSecondPolicy(lifetime: Long): MemoryPolicy = MemoryPolicy.builder()
        .setExpireAfterWrite(lifetime)
        .setExpireAfterTimeUnit(TimeUnit.SECONDS)
        .build()
}
