package com.tordaria.zabava.utils

import ru.rt.video.app.billing.api.security.BillingObfuscatedKey

/**
 * Singleton implementation of the billing key interface with no members of its own.
 */
object TvObfuscatedKey : BillingObfuscatedKey
