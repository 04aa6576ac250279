package ru.rt.video.app.payment.api.data

import java.io.Serializable
import java.util.Date

/**
 * Serializable, so every field type must be too; reqUserMsg and reqNote may be null.
 */
data class CreatePaymentResponse(
    /**
     * request status
     */
    val reqStatus: Int,
    /**
     * payment id
     */
    val payId: String,
    val reqTime: Date,
    /**
     * payment status
     */
    val payStatus: Int,
    /**
     * user message
     */
    val reqUserMsg: String?,
    /**
     * request note
     */
    val reqNote: String?
) : Serializable
