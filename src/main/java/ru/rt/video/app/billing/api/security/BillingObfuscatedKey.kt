/*
 * Empty interface with no members in the billing security package.
 */
package ru.rt.video.app.billing.api.security

interface BillingObfuscatedKey
