package ru.rt.video.app.billing.api

import ru.rt.video.app.push.api.events.IBillingEvents

/**
 * Adds nothing of its own; implementers need only satisfy IBillingEvents.
 */
interface IBillingInteractor : IBillingEvents
