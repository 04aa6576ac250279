package ru.rt.video.app.push.api.events

/**
 * Declares no members; implementing it requires no methods.
 */
interface IBillingEvents
