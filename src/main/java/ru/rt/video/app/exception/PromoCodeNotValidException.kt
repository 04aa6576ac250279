package ru.rt.video.app.exception

/**
 * The entered promo code is not valid.
 */
class PromoCodeNotValidException : Exception()
