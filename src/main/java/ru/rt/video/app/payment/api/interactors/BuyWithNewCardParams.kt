/*
 * Card purchase parameters that carry InputCardData and a saveCard flag, as one BuyWithCardParams
 * case.
 */
package ru.rt.video.app.payment.api.interactors

import ru.rt.video.app.payment.api.data.InputCardData

class BuyWithNewCardParams(
    val inputCardData: InputCardData,
    val saveCard: Boolean
) : BuyWithCardParams()
