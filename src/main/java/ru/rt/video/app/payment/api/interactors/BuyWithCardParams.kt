/*
 * Sealed base type for the card parameters that buyWithCard accepts. It holds no data of its own.
 */
package ru.rt.video.app.payment.api.interactors

sealed class BuyWithCardParams
