package ru.rt.video.app.billing.api

/**
 * Declares no members, so implementing it adds no obligations.
 */
interface IBillingEventsManager
