/*
 * Empty interface for billing preferences; it declares no members.
 */
package ru.rt.video.app.billing.api.preferences

interface IBillingPrefs
